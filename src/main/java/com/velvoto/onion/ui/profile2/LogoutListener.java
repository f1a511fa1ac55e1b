/*
 * Dialog click handler created by SettingsFragment to sign the user out. It posts the logout
 * request with no callback and clears the local session at once without waiting for a reply, then
 * opens the landing screen.
 */
package com.velvoto.onion.ui.profile2;

import android.content.DialogInterface;

import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.ui.landing.LandingActivity;
import li.etc.http.HttpClient;

final class LogoutListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    LogoutListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HttpClient.postAsync(ApiUrls.getUrl("v1/user/logout"));
        Session.getInstance().logout();
        LandingActivity.start(fragment.getActivity());
    }
}
