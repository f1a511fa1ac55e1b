package com.velvoto.onion.view.dialog;

import me.relex.photodraweeview.i;

/**
 * Calls a(true) on the owning fragment when its photo view reports a tap.
 */
final class DismissTapListener implements i {
    final SinglePhotoFragment fragment;

    DismissTapListener(SinglePhotoFragment singlePhotoFragment) {
        fragment = singlePhotoFragment;
    }

    @Override
    public final void a() {
        fragment.a(true);
    }
}
