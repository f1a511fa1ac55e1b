/*
 * Decides in one call whether to update. It reads the installed versionCode and compares it with
 * the service config. It then queues a silent background download, shows a confirm dialog, or does
 * nothing. The dialog's confirm button starts the notification download.
 */
package com.velvoto.onion.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.AppConfig;
import com.velvoto.onion.service.DownloadAppService;

/**
 * Compares the installed version with AppConfig's latest and least version codes. An update
 * below least_version_code, or one the user checks for, is offered in a dialog (the least one can't
 * be put off) and downloads with a progress notification; any other newer version downloads in the
 * background and then offers to install.
 */
public class AppUpdater {
    /**
     * True when a newer version exists (and is offered or downloading).
     */
    public boolean checkUpdate(Activity activity, boolean manual) {
        // The config is read once here and captured by the button listener below.
        final AppConfig config = ImageUrls.getServiceConstant();
        int current;
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any failure reading the installed version counts as no update.
            return false;
        }
        // With version 10 installed, a latest version of 10 gives false, and so does latest 12
        // with an empty update URL.
        if (config.getLatest_version_code() <= current || TextUtils.isEmpty(config.getUpdate_url())) {
            return false;
        }
        // With version 10 installed, a least version of 11 makes the update forced; 10 or lower
        // does not.
        boolean forced = config.getLeast_version_code() > current;
        if (!manual && !forced) {
            // An automatic check of a non-forced update shows no dialog at all.
            DownloadAppService.startDownload(config.getUpdate_url(), "type_background_download", config.getLatest_version_code());
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.update_app_title);
        builder.setMessage(config.getUpdate_content());
        // A forced dialog can't be closed with back or an outside tap. With no negative button,
        // confirm is its only exit.
        builder.setCancelable(!forced);
        builder.setPositiveButton(R.string.update_app_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadAppService.startDownload(config.getUpdate_url(), "type_notification_download", config.getLatest_version_code());
            }
        });
        if (!forced) {
            builder.setNegativeButton(R.string.update_app_later, null);
        }
        builder.show();
        return true;
    }
}
