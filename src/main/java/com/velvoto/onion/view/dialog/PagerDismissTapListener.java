package com.velvoto.onion.view.dialog;

import me.relex.photodraweeview.i;

/**
 * Calls a(true) on the adapter's fragment when any page's photo view reports a tap.
 */
final class PagerDismissTapListener implements i {
    final PhotoPagerAdapter adapter;

    PagerDismissTapListener(PhotoPagerAdapter photoPagerAdapter) {
        adapter = photoPagerAdapter;
    }

    @Override
    public final void a() {
        adapter.fragment.a(true);
    }
}
