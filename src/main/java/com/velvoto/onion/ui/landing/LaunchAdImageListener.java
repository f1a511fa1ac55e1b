/*
 * Closes the launch ad activity whenever its image cannot be shown, either when the final image is
 * set with no image info or when loading fails.
 */
package com.velvoto.onion.ui.landing;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

final class LaunchAdImageListener extends BaseControllerListener {
    final LaunchAdActivity activity;

    LaunchAdImageListener(LaunchAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);

        // Null info means no image was produced, so the blank ad closes instead of waiting out the
        // countdown.
        if (imageInfo == null) {
            activity.finish();
        }
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        activity.finish();
    }
}
