/*
 * Sends a back press to the host activity of the PrivacySettingFragment it was built with, for use
 * as a navigation tap handler.
 */
package com.velvoto.onion.ui.profile2;

import android.view.View;

final class ToolbarBackListener implements View.OnClickListener {
    final PrivacySettingFragment fragment;

    ToolbarBackListener(PrivacySettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().onBackPressed();
        
    }
    
}
