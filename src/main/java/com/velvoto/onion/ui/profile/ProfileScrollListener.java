package com.velvoto.onion.ui.profile;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;

import com.velvoto.onion.view.util.ViewProperties;
import com.velvoto.onion.view.util.ViewUtils;

/**
 * Collapses the toolbar header as the scroll view moves.
 */
final class ProfileScrollListener implements NestedScrollView.OnScrollChangeListener {
    final ProfileFragment profileFragment;

    ProfileScrollListener(ProfileFragment fragment) {
        profileFragment = fragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ProfileToolbarHolder holder = profileFragment.toolbarHolder;

        // background
        int height;
        // Height shrinks one pixel per scrolled pixel, and at scrollDistance or beyond it is
        // toolbarHeight. With backgroundHeight 300 and scrollY 100, the height is 200.
        if (scrollY <= 0) {
            height = holder.backgroundHeight;
        } else if (scrollY >= holder.scrollDistance) {
            height = holder.toolbarHeight;
        } else {
            height = holder.backgroundHeight - scrollY;
        }
        // A zero duration applies the new height at once.
        ObjectAnimator.ofInt(holder.rootView, ViewProperties.HEIGHT, height).setDuration(0).start();

        // infoLayout
        float translationY;
        // The offset falls from toolbarHeight to 0. With toolbarHeight 60 and scrollY 20, it
        // is 40.
        if (scrollY >= holder.toolbarHeight) {
            translationY = 0;
        } else {
            translationY = holder.toolbarHeight - scrollY;
        }
        ViewCompat.setTranslationY(holder.infoLayout, translationY);

        // background color
        int color = ViewUtils.fadeColor(holder.primaryColor,
                scrollY,
                holder.scrollDistance - holder.toolbarHeight / 2,
                holder.scrollDistance);
        holder.rootView.setBackgroundColor(color);
    }

}
