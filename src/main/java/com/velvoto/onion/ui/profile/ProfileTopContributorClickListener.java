/*
 * Opens the contributors page for the profile's user by posting an ActionEvent with its URL, which
 * ProfileFragment.actionEvent hands to SchemeActivity; taps before the user is known do nothing.
 */
package com.velvoto.onion.ui.profile;

import android.net.Uri;
import android.view.View;

import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ActionEvent;

final class ProfileTopContributorClickListener implements View.OnClickListener {
    final ProfileFragment profileFragment;

    ProfileTopContributorClickListener(ProfileFragment fragment) {
        profileFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (profileFragment.user != null) {
            // disable_clear_top=1 is appended as a query parameter through Uri.Builder after
            // ApiUrls.getUrl has built the contributors path for the uuid.
            Uri uri = Uri.parse(ApiUrls.getUrl(String.format("/v1/profile/%s/contributors", profileFragment.user.getUuid())))
                    .buildUpon()
                    .appendQueryParameter("disable_clear_top", "1")
                    .build();
            EventBus.getBus().post(new ActionEvent(uri.toString()));
        }
    }
}
