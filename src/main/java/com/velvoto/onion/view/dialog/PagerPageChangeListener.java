package com.velvoto.onion.view.dialog;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected is used, to keep the page label in step; the other two callbacks do nothing.
 */
final class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoPagerFragment fragment;

    PagerPageChangeListener(PhotoPagerFragment photoPagerFragment) {
        fragment = photoPagerFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.updatePageText(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
