/*
 * One instance is made for each pager page in PhotoPagerAdapter.instantiateItem. It pairs the
 * adapter with that page's view, so each page gets the size of its own image and not the size of a
 * neighbour's.
 */
package com.velvoto.onion.view.dialog;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Passes the loaded image's width and height to the page view it was created for.
 */
final class PagerImageListener extends BaseControllerListener {
    final PhotoPagerAdapter adapter;
    final PhotoDraweeView view;

    PagerImageListener(PhotoPagerAdapter photoPagerAdapter, PhotoDraweeView photoDraweeView) {
        adapter = photoPagerAdapter;
        view = photoDraweeView;
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        // The base class is called first, with the same arguments.
        super.onFinalImageSet(id, (ImageInfo) imageInfo, anim);
        // When no image info arrives, the update is skipped and the view keeps whatever size it
        // had before.
        if (imageInfo != null) {
            view.update(((ImageInfo) imageInfo).getWidth(), ((ImageInfo) imageInfo).getHeight());
        }
    }
}
