/*
 * Loads the signed-in user and their profile for ProfileSettingFragment, showing a loading dialog
 * in onStart and dismissing it in onFinish. On success the pair's user and xuser are stored on the
 * fragment, the user is written to the session, and both are rendered. An error result only shows
 * its message.
 */
package com.velvoto.onion.ui.profile2;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.UserPair;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.dialog.LoadingDialog;

final class UserPairCallback extends BeanApiCallback<UserPair> {
    final ProfileSettingFragment fragment;

    UserPairCallback(ProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Class<UserPair> getBeanClass() {
        return UserPair.class;
    }

    @Override
    public final void onStart() {
        LoadingDialog.newInstance(true).show(fragment.getFragmentManager());
    }

    @Override
    public final void onFinish() {
        LoadingDialog.dismiss(fragment.getFragmentManager());
    }

    @Override
    public final void onSuccess(UserPair userPair) {
        fragment.currentUser = userPair.getUser();
        fragment.profile = userPair.getXuser();
        // The session receives the same user object that the fragment keeps and renders next.
        Session.getInstance().setCurrentUser(fragment.currentUser);

        fragment.showUser(fragment.currentUser);
        fragment.showProfile(fragment.profile);
    }

    @Override
    public final void onResult(ApiResult result) {
        ToastUtils.showToast(result.getMsg(), 0, 0);
    }
}
