/*
 * Crop screen that reads a source image URI from the intent data and an output path from the
 * extras, loads the image in the background into a square crop view, and saves the cropped result
 * to the output file. A missing URI or output path finishes the screen at once with a toast.
 * Rotate, cancel and done buttons drive the view. Done starts a save only when no earlier save is
 * still in progress, and a successful save returns RESULT_OK.
 */
package com.velvoto.onion.ui.crop;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.velvoto.onion.R;
import com.velvoto.onion.task.BitmapLoadTask;
import com.velvoto.onion.task.BitmapSaveTask;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.util.ToastUtils;

import java.io.File;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
    private File cropFile;
    private BitmapSaveTask saveTask;

    CropImageView cropView;
    /**
     * Package-visible so the dialog's CancelListener can cancel this task and clear the field.
     */
    BitmapLoadTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropView = (CropImageView) findViewById(R.id.crop_view);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.rotate).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        Uri fileUri = intent.getData();

        if (fileUri == null) {
            ToastUtils.showToast(R.string.crop_uri_null);
            finish();
        } else {
            if (extras != null) {
                String path = extras.getString("CropUtil.BUNDLE_CROP_FILE_PATH");
                if (!TextUtils.isEmpty(path)) {
                    cropFile = new File(path);
                }
            }
            // Also reached when the extras are null or hold an empty path, since cropFile then
            // stays null.
            if (cropFile == null) {
                ToastUtils.showToast(R.string.crop_empty_output_path);
                finish();
            } else {
                loadTask = new LoadBitmapTask(this, fileUri, 1080);
                AppUtils.executeAsyncTask(loadTask);
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            cropView.setAspectRatio(1, 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotate:
                cropView.rotateImage(90);
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.done:
                // A null or FINISHED task lets a new save start, while a PENDING or RUNNING one
                // makes repeated taps on done do nothing.
                if (saveTask == null || saveTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                    saveTask = new SaveBitmapTask(this, cropView.getCroppedImage(), cropFile);
                    AppUtils.executeAsyncTask(saveTask);
                }
                break;
        }
    }
}
