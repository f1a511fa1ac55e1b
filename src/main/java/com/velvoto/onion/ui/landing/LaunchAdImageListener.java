package com.velvoto.onion.ui.landing;

import android.graphics.drawable.Animatable;

final class LaunchAdImageListener extends com.facebook.drawee.b.g {
    final LaunchAdActivity activity;

    LaunchAdImageListener(LaunchAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(String id, Object imageInfo, Animatable animatable) {
        super.a(id, (com.facebook.imagepipeline.g.e) imageInfo, animatable);

        // Null image info closes the ad, just as an error does.
        if (imageInfo == null) {
            activity.finish();
        }
    }

    @Override
    public final void b(String id, Throwable throwable) {
        super.b(id, throwable);
        // Closing here matters because back is ignored on the ad screen.
        activity.finish();
    }
}
