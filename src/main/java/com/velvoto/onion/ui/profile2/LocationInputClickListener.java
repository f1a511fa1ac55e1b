/*
 * Opens the free-text profile editor for the same location type, prefilled with whatever the
 * location screen's input view currently shows.
 */
package com.velvoto.onion.ui.profile2;

import android.view.View;

final class LocationInputClickListener implements View.OnClickListener {
    final LocationEditorFragment fragment;

    LocationInputClickListener(LocationEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileEditorFragment.start(fragment.getActivity(), fragment.type, fragment.inputView.getText().toString());

    }
}
