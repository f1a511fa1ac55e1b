/*
 * Takes the fetched profile for a UserCardDialog and pushes its user and counters into the dialog,
 * or shows the server message as a toast on failure.
 */
package com.velvoto.onion.ui.room.dialog;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.UserProfile;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.util.ToastUtils;

/**
 * Fills UserCardDialog from the server profile.
 */
final class ProfileCallback extends ModelApiCallback<UserProfile> {
    final UserCardDialog owner;

    ProfileCallback(UserCardDialog userCardDialog) {
        owner = userCardDialog;
    }

    @Override
    public final void onSuccess(UserProfile profile) {
        User user = profile.getUser();
        XUser xuser = profile.getXuserBean();

        // The fields are set before binding, so later follow clicks in the dialog toggle against
        // this fresh xuser, which is null before the profile arrives.
        owner.user = user;
        owner.xuser = xuser;
        owner.bindUser(user);
        owner.bindXUser(xuser);

    }

    @Override
    public final UserProfile createBean() {
        return new UserProfile();
    }

    @Override
    public final void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);
    }
}
