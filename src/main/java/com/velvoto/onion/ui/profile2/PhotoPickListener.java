/*
 * Handles the add photo menu: item 0 starts a camera capture into a fresh temp file, and item 1
 * opens a content picker for images. Both first point the fragment's CropUtil at the fixed upload
 * file as the crop target and at a new temp file. The fragment's onActivityResult then reads that
 * state under request codes 51 and 52.
 */
package com.velvoto.onion.ui.profile2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvoto.onion.ui.crop.CropUtil;

final class PhotoPickListener implements DialogInterface.OnClickListener {
    final ProfileSettingFragment fragment;
    PhotoPickListener(ProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CropUtil cropUtil = fragment.cropUtil;
                cropUtil.cropFile = fragment.uploadPhotoFile;
                cropUtil.tempFile = CropUtil.createTempFile();
                Intent intent = CropUtil.createCaptureIntent(fragment.getActivity().getContentResolver(), cropUtil.tempFile);
                // A null capture intent skips the capture without any message.
                if (intent != null) {
                    try {
                        // A failed launch, such as no matching activity, is only logged.
                        fragment.startActivityForResult(intent, 51);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1: // pick photo
                fragment.cropUtil.cropFile = fragment.uploadPhotoFile;
                fragment.cropUtil.tempFile = CropUtil.createTempFile();
                Intent target = new Intent();
                target.setAction(Intent.ACTION_GET_CONTENT);
                target.addCategory(Intent.CATEGORY_OPENABLE);
                target.setType("image/*");
                // EXTRA_OUTPUT asks the picker to write into the temp file, and it is left out
                // when no temp file could be created.
                if (fragment.cropUtil.tempFile != null) {
                    target.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.cropUtil.tempFile));
                }
                try {
                    fragment.startActivityForResult(target, 52);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
