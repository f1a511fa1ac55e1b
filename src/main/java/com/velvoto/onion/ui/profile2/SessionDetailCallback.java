package com.velvoto.onion.ui.profile2;

import com.velvoto.onion.api.ApiException;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.SessionDetail;

/**
 * Stores the fetched user and profile on the fragment and publishes the user to the session before
 * redrawing both views.
 */
final class SessionDetailCallback extends ModelApiCallback<SessionDetail> {
    final ProfileSettingFragment fragment;

    SessionDetailCallback(ProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(SessionDetail bean) {
        fragment.currentUser = bean.getUser();
        fragment.profile = bean.getXuserBean();
        // The session is set before the redraw, so it holds the same user the screen shows.
        Session.getInstance().setCurrentUser(fragment.currentUser);

        fragment.showUser(fragment.currentUser);
        fragment.showProfile(fragment.profile);
    }

    @Override
    public final SessionDetail createBean() {
        return new SessionDetail();
    }

    @Override
    public final void onResult(ApiException result) {

    }
}
