/*
 * Toolbar navigation handler that makes the back arrow act like the system back button on the
 * fragment's host activity.
 */
package com.velvoto.onion.ui.profile2;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
    final ProfileSettingFragment fragment;
    NavigationClickListener(ProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
