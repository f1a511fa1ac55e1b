/*
 * Background image load for the crop screen that shows a cancellable loading dialog while it runs.
 * When it ends, the bitmap goes into the crop view, or on a null result the screen toasts and
 * finishes.
 */
package com.velvoto.onion.ui.crop;

import android.graphics.Bitmap;
import android.net.Uri;

import com.velvoto.onion.R;
import com.velvoto.onion.task.BitmapLoadTask;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.dialog.LoadingDialog;

final class LoadBitmapTask extends BitmapLoadTask {
    final CropImageActivity activity;

    LoadBitmapTask(CropImageActivity activity, Uri uri, int maxWidth) {
        super(uri, maxWidth);
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        LoadingDialog dialog = LoadingDialog.createDefault();
        // Cancelling the dialog goes through CancelListener, which cancels this task through the
        // activity's loadTask field.
        dialog.listener = new CancelListener(this);
        dialog.show(activity.getSupportFragmentManager());
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        LoadingDialog.dismiss(activity.getSupportFragmentManager());
        if (bitmap == null) {
            ToastUtils.showToast(R.string.crop_uri_null);
            activity.finish();
        } else {
            activity.cropView.setImageBitmap(bitmap);
        }
    }
}
