/*
 * Handles ProfileSettingFragment's profile fetch. createBean supplies the object the reply fills,
 * and onSuccess copies its user and profile parts onto the fragment before drawing them.
 */
package com.velvoto.onion.ui.profile2;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.UserProfile;

/**
 * Stores the fetched user and profile on the fragment and publishes the user to the session before
 * redrawing both views.
 */
final class UserProfileCallback extends ModelApiCallback<UserProfile> {
    final ProfileSettingFragment fragment;

    UserProfileCallback(ProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(UserProfile bean) {
        // Both fields are set before any redraw, so later reads on the fragment see the fetched
        // values.
        fragment.currentUser = bean.getUser();
        fragment.profile = bean.getXuserBean();
        // The session is set before the redraw, so it holds the same user the screen shows.
        Session.getInstance().setCurrentUser(fragment.currentUser);

        fragment.showUser(fragment.currentUser);
        fragment.showProfile(fragment.profile);
    }

    @Override
    public final UserProfile createBean() {
        return new UserProfile();
    }

    @Override
    public final void onResult(ApiResult result) {

    }
}
