package com.velvoto.onion.view.dialog;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Passes the loaded image's width and height to the fragment's photoView.
 */
final class PhotoLoadListener extends BaseControllerListener {
    final SinglePhotoFragment fragment;

    PhotoLoadListener(SinglePhotoFragment singlePhotoFragment) {
        fragment = singlePhotoFragment;
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        ImageInfo info = (ImageInfo) imageInfo;
        super.onFinalImageSet(id, info, anim);
        // photoView is checked because it is set only when the fragment's onViewCreated runs.
        if (info != null && fragment.photoView != null) {
            fragment.photoView.update(info.getWidth(), info.getHeight());
        }
    }
}
