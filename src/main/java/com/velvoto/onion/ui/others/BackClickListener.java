/*
 * Closes the follow-list screen when the toolbar's navigation icon is tapped, by passing the click
 * to the host activity's back handling.
 */
package com.velvoto.onion.ui.others;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final FollowListFragment fragment;

    BackClickListener(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
