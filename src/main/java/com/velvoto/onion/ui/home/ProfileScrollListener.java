/*
 * Recolors the profile toolbar as the page scrolls. The color comes from primaryColor and the
 * vertical offset, taken between 0 and the fragment's scrollDistance; horizontal offsets are
 * ignored.
 */
package com.velvoto.onion.ui.home;

import android.support.v4.widget.NestedScrollView;

import com.velvoto.onion.view.util.ViewUtils;

final class ProfileScrollListener implements NestedScrollView.OnScrollChangeListener {
    final ProfileFragment fragment;

    ProfileScrollListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int color = ViewUtils.fadeColor(fragment.primaryColor, scrollY, 0, fragment.scrollDistance);
        fragment.toolbar.setBackgroundColor(color);
    }
}
