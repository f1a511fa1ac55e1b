/*
 * Tracks the working files of an image pick-and-crop flow. A host builds it from its saved state
 * so that onCreate can restore both file paths after the activity is recreated. createTempFile
 * makes the file the camera writes to, and createCaptureIntent points the camera at it.
 */
package com.velvoto.onion.ui.crop;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.velvoto.onion.App;
import com.velvoto.onion.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the two files of a photo pick: tempFile, where the camera or picker writes, and cropFile,
 * where CropImageActivity saves the crop. Their paths survive state loss under
 * "CropUtil.BUNDLE_TEMP_FILE_PATH" and "CropUtil.BUNDLE_CROP_FILE_PATH".
 */
public final class CropUtil {
    public File tempFile;
    public File cropFile;

    public CropUtil(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    /**
     * Restores the paths that are present; absent keys leave the files as they are.
     */
    public void onCreate(Bundle savedInstanceState) {
        // A null bundle, as on a first launch, leaves both files null.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("CropUtil.BUNDLE_TEMP_FILE_PATH");
            // isEmpty skips a key that is missing or blank, keeping the current file.
            if (!TextUtils.isEmpty(tempPath)) {
                tempFile = new File(tempPath);
            }
            String cropPath = savedInstanceState.getString("CropUtil.BUNDLE_CROP_FILE_PATH");
            if (!TextUtils.isEmpty(cropPath)) {
                cropFile = new File(cropPath);
            }
        }
    }

    public File getCropImageFile() {
        return cropFile;
    }

    /**
     * A new empty file in the select-image dir, or null when it cannot be made.
     */
    public static File createTempFile() {
        try {
            // Each call makes a distinct file in that directory, named with the "capture" prefix,
            // a random middle part and ".jpg".
            return File.createTempFile("capture", ".jpg", FileUtils.getSelectImageDir(App.getContext()));
        } catch (IOException e) {
            e.printStackTrace();
            // The null carries through: createCaptureIntent returns null for it, so the caller
            // gets no intent to start.
            return null;
        }
    }

    /**
     * A camera intent that writes its picture into file, or null without a file.
     */
    public static Intent createCaptureIntent(ContentResolver resolver, File file) {
        if (file == null) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Uri.fromFile gives a file-scheme URI for the file's path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }
}
