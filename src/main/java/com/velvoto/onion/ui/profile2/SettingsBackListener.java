/*
 * Toolbar navigation handler for the settings screen; a click passes to the hosting activity's
 * back handling, closing the screen.
 */
package com.velvoto.onion.ui.profile2;

import android.view.View;

final class SettingsBackListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SettingsBackListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
