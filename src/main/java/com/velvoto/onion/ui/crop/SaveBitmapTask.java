/*
 * Background save of the cropped bitmap to the output file under a loading dialog. Success returns
 * RESULT_OK and closes the crop screen, while failure only toasts and leaves the screen open for
 * another try.
 */
package com.velvoto.onion.ui.crop;

import android.app.Activity;
import android.graphics.Bitmap;

import com.velvoto.onion.R;
import com.velvoto.onion.task.BitmapSaveTask;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.dialog.LoadingDialog;

import java.io.File;

final class SaveBitmapTask extends BitmapSaveTask {
    final CropImageActivity activity;

    SaveBitmapTask(CropImageActivity activity, Bitmap saveBitmap, File file) {
        super(saveBitmap, file);
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        // Unlike the load dialog, this one gets no cancel listener.
        LoadingDialog.createDefault().show(activity.getSupportFragmentManager());
    }

    @Override
    protected final void onPostExecute(Boolean success) {
        LoadingDialog.dismiss(activity.getSupportFragmentManager());
        if (success) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils.showToast(R.string.crop_save_bitmap_error);
        }
    }
}
