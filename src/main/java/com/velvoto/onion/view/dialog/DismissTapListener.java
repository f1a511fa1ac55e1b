package com.velvoto.onion.view.dialog;

import android.view.View;

import me.relex.photodraweeview.OnViewTapListener;

/**
 * Dismisses the owning fragment when its photo view reports a tap.
 */
final class DismissTapListener implements OnViewTapListener {
    final SinglePhotoFragment fragment;

    DismissTapListener(SinglePhotoFragment singlePhotoFragment) {
        fragment = singlePhotoFragment;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        fragment.dismissAllowingStateLoss();
    }
}
