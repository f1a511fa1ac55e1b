/*
 * Handles the profile editor's toolbar navigation tap by sending a back press to the fragment's
 * host activity.
 */
package com.velvoto.onion.ui.profile2;

import android.view.View;

final class EditorBackListener implements View.OnClickListener {
    final ProfileEditorFragment fragment;

    EditorBackListener(ProfileEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().onBackPressed();
        
    }
    
}
