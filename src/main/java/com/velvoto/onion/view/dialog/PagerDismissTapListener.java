package com.velvoto.onion.view.dialog;

import android.view.View;

import me.relex.photodraweeview.OnViewTapListener;

/**
 * Dismisses the adapter's fragment when any page's photo view reports a tap.
 */
final class PagerDismissTapListener implements OnViewTapListener {
    final PhotoPagerAdapter adapter;

    PagerDismissTapListener(PhotoPagerAdapter photoPagerAdapter) {
        adapter = photoPagerAdapter;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        adapter.fragment.dismissAllowingStateLoss();
    }
}
