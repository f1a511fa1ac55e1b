/*
 * Toolbar navigation handler for the blacklist screen; a click passes to the hosting activity's
 * back handling, closing the screen.
 */
package com.velvoto.onion.ui.profile2;

import android.view.View;

final class BlacklistBackListener implements View.OnClickListener {
    final BlacklistFragment fragment;

    BlacklistBackListener(BlacklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
