package com.velvoto.onion.ui.home;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.au;

import com.velvoto.onion.view.util.ViewUtils;

final class ProfileScrollListener implements au {
    final ProfileFragment fragment;

    ProfileScrollListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(NestedScrollView v, int scrollY) {
        // Color is computed from scrollY against the range 0 to scrollDistance, each time this
        // method is called.
        int color = ViewUtils.fadeColor(fragment.primaryColor, scrollY, 0, fragment.scrollDistance);
        fragment.toolbar.setBackgroundColor(color);
    }
}
