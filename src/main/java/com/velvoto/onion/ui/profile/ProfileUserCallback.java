/*
 * Handles the profile request from ProfileFragment.onRefresh. On success it replaces the
 * fragment's user and userInfo with the response and rebinds the header, info block, toolbar and
 * album. It also fills the top contributors and picks the feed status icon. Errors appear as a
 * toast.
 */
package com.velvoto.onion.ui.profile;

import android.text.TextUtils;

import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.UserProfile;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.util.ToastUtils;

final class ProfileUserCallback extends ModelApiCallback<UserProfile> {
    final ProfileFragment profileFragment;

    ProfileUserCallback(ProfileFragment fragment) {
        profileFragment = fragment;
    }

    @Override
    public final void onSuccess(UserProfile bean) {
        // Both fields are overwritten, so a User parsed from the launch arguments is replaced by
        // the response's copy, even when that copy is null.
        profileFragment.user = bean.getUser();
        profileFragment.userInfo = bean.getXuserBean();
        profileFragment.headerHolder.bind(profileFragment.user, profileFragment.userInfo);
        profileFragment.infoHolder.bind(profileFragment.userInfo);
        profileFragment.toolbarHolder.bindUser(profileFragment.user);
        profileFragment.albumHolder.showUserAlbum(profileFragment.userInfo);

        profileFragment.topContributorView.setContributors(bean.getTopContributorList());

        // 最新状态
        // A result without extended info gets the disabled broadcasting icon.
        XUser xuser = profileFragment.userInfo != null ? profileFragment.userInfo : new XUser();
        // The order sets the priority: watching beats waiting, which beats broadcasting. An XUser
        // with both a watching and a broadcasting uuid gets the watching icon.
        if (!TextUtils.isEmpty(xuser.getWatching_topic_uuid())) {
            profileFragment.feedHolder.statusImage.setImageResource(R.drawable.ic_profile_feed_watching);
        } else if (!TextUtils.isEmpty(xuser.getWaiting_topic_uuid())) {
            profileFragment.feedHolder.statusImage.setImageResource(R.drawable.ic_profile_feed_waiting);
        } else if (!TextUtils.isEmpty(xuser.getBroadcasting_topic_uuid())) {
            profileFragment.feedHolder.statusImage.setImageResource(R.drawable.ic_profile_feed_broadcasting_enable);
        } else {
            profileFragment.feedHolder.statusImage.setImageResource(R.drawable.ic_profile_feed_broadcasting_disable);
        }
    }

    @Override
    public final UserProfile createBean() {
        return new UserProfile();
    }

    @Override
    public final void onResult(ApiResult exception) {
        ToastUtils.showToast(exception.getMsg(), 0, 0);
    }
}
