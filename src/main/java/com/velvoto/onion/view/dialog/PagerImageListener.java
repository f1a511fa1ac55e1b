package com.velvoto.onion.view.dialog;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.b.g;
import com.facebook.imagepipeline.g.e;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Passes the loaded image's e() and f() values to the page view it was created for.
 */
final class PagerImageListener extends g {
    final PhotoPagerAdapter adapter;
    final PhotoDraweeView view;

    PagerImageListener(PhotoPagerAdapter photoPagerAdapter, PhotoDraweeView photoDraweeView) {
        adapter = photoPagerAdapter;
        view = photoDraweeView;
    }

    @Override
    public final void a(String id, Object imageInfo, Animatable anim) {
        super.a(id, (e) imageInfo, anim);
        // Null image info is skipped; the cast of null above does not throw, so the check can come
        // after it.
        if (imageInfo != null) {
            view.a(((e) imageInfo).e(), ((e) imageInfo).f());
        }
    }
}
