package com.velvoto.onion.view.dialog;

import android.support.v4.view.df;

/**
 * Only a(int) is used, to keep the page label in step; the other two callbacks do nothing.
 */
final class PagerPageChangeListener implements df {
    final PhotoPagerFragment fragment;

    PagerPageChangeListener(PhotoPagerFragment photoPagerFragment) {
        fragment = photoPagerFragment;
    }

    @Override
    public final void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void a(int position) {
        fragment.updatePageText(position);
    }

    @Override
    public final void b(int state) {
    }
}
