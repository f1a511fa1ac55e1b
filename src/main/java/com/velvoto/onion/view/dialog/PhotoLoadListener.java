package com.velvoto.onion.view.dialog;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.b.g;
import com.facebook.imagepipeline.g.e;

/**
 * Passes the loaded image's e() and f() values to the fragment's photoView.
 */
final class PhotoLoadListener extends g {
    final SinglePhotoFragment fragment;

    PhotoLoadListener(SinglePhotoFragment singlePhotoFragment) {
        fragment = singlePhotoFragment;
    }

    @Override
    public final void a(String id, Object imageInfo, Animatable anim) {
        e iimageInfo = (e) imageInfo;
        super.a(id, iimageInfo, anim);
        // photoView is checked because it is set only when the fragment's a(View, Bundle) runs.
        if (iimageInfo != null && fragment.photoView != null) {
            fragment.photoView.a(iimageInfo.e(), iimageInfo.f());
        }
    }
}
