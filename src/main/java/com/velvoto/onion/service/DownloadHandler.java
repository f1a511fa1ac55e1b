/*
 * Runs on the given looper and turns numbered download messages into notification changes for the
 * owning DownloadAppService. What 1 redraws the progress bar and text, 2 removes the notification,
 * installs the APK and stops the service, and 3 only removes the notification. A null message or
 * any other code changes nothing.
 */
package com.velvoto.onion.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.util.StringUtils;

final class DownloadHandler extends Handler {
    final DownloadAppService service;

    public DownloadHandler(DownloadAppService owner, Looper looper) {
        super(looper);
        service = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                // download progress, obj holds the percentage
                service.notificationBuilder.setProgress(100, StringUtils.toInt(msg.obj.toString()), false);
                // msg.obj must be non-null. Its string form is parsed for the bar and also shown
                // as is, so obj 42 gives a bar at 42 of 100 and text ending in " 42%".
                service.notificationBuilder.setContentText(App.getContext().getString(R.string.update_app_downloading) + " " + msg.obj.toString() + "%");
                // Posting again under the same notificationId replaces the existing notification
                // instead of adding a new one on each progress message.
                service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
                break;
            case 2:
                // download finished
                // The notification is removed before the install starts. The service stops itself
                // only after installApk has been called.
                service.notificationManager.cancel(service.notificationId);
                service.installApk();
                service.stopSelf();
                break;
            case 3:
                service.notificationManager.cancel(service.notificationId);
                break;
            default:
                break;
        }
    }
}
