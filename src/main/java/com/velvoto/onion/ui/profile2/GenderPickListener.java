/*
 * Confirms a gender change: when the dialog button is clicked, it posts the gender carried by the
 * event to the user update endpoint and reports through the fragment's shared profile update
 * callback.
 */
package com.velvoto.onion.ui.profile2;

import android.content.DialogInterface;

import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.bus.event.GenderEvent;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

final class GenderPickListener implements DialogInterface.OnClickListener {
    final ProfileSettingFragment fragment;
    final GenderEvent event;
    GenderPickListener(ProfileSettingFragment fragment, GenderEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int gender = event.gender;
        RequestParams params = new RequestParams();
        // Gender 0 adds no field, so the request is still posted but with empty parameters.
        if (gender != 0) {
            params.put("gender", gender);
        }
        HttpClient.post(ApiUrls.getUrl("v1/user/update"), params, fragment.profileUpdateCallback);
    }
}
