/*
 * Applies a loaded profile to the profile fragment. It swaps in the new user and xUser, saves the
 * user to Session and rebinds the header. It then fills the album, counters, winning rate,
 * optional action button, sign-in status and contributors. Error results are ignored, leaving the
 * page as it was.
 */
package com.velvoto.onion.ui.home;

import android.text.TextUtils;
import android.view.View;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.Link;
import com.velvoto.onion.model.UserProfile;
import com.velvoto.onion.model.session.DataSource;
import com.velvoto.onion.util.AppUtils;

final class ProfileRequestCallback extends ModelApiCallback<UserProfile> {
    final ProfileFragment fragment;

    ProfileRequestCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserProfile bean) {
        fragment.user = bean.getUser();
        fragment.xUser = bean.getXuserBean();

        // Keeps the session's cached user, which the fragment reads in onCreate, in step with this
        // reply.
        Session.getInstance().setCurrentUser(fragment.user);
        fragment.bindUser(fragment.user);

        fragment.albumView.showUserAlbum(fragment.xUser);

        fragment.followerCountView.setCountText(String.valueOf(fragment.xUser.getFollower_count()));
        // Only the coin count goes through AppUtils.formatCount; follower and following counts are
        // shown as plain numbers.
        fragment.coinCountView.setCountText(AppUtils.formatCount(fragment.xUser.getCoin_count()));
        fragment.followingCountView.setCountText(String.valueOf(fragment.xUser.getFollowing_count()));
        String winningRate = fragment.xUser.getWinning_rate();
        // A null or empty rate hides the row. Otherwise the label string and the rate are joined,
        // so a label "Win rate " with "62%" gives "Win rate 62%".
        if (!TextUtils.isEmpty(winningRate)) {
            fragment.winningRateView.setText(App.getContext().getString(R.string.winning_rate) + fragment.xUser.getWinning_rate());
            fragment.winningRateView.setVisibility(View.VISIBLE);
        } else {
            fragment.winningRateView.setVisibility(View.GONE);
        }

        Link actionButton = bean.getActionButtonBean();
        if (actionButton != null) {
            fragment.withdrawButton.setVisibility(View.VISIBLE);
            fragment.withdrawButton.setText(actionButton.getTitle());
            // setOnClickListener replaces any earlier listener, so the button posts the link from
            // the latest reply.
            fragment.withdrawButton.setOnClickListener(new ActionButtonClickListener(fragment, actionButton));
        } else fragment.withdrawButton.setVisibility(View.GONE);

        fragment.signInStatusView.setText(bean.getSignInStatus());
        fragment.topContributorView.setContributors(bean.getTopContributorList());
    }

    @Override
    public void onResult(ApiResult e) {
    }

    @Override
    public UserProfile createBean() {
        return new UserProfile();
    }
}
