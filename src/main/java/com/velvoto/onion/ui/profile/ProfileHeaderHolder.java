/*
 * Binds the profile header views from a User and its extended XUser, either of which may be null.
 * The User drives the avatar, description, gender icon and the avatar and count click listeners;
 * the XUser drives the counts and the winning rate. The follow and connect buttons are bound on
 * every call, even with nulls. bind runs again whenever either object changes, so each call
 * installs fresh listeners that capture the current objects.
 */
package com.velvoto.onion.ui.profile;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.view.util.ViewUtils;
import com.velvoto.onion.view.widget.CountTextView;
import com.velvoto.onion.view.widget.connect.ProfileConnectActionButton;
import com.velvoto.onion.view.widget.follow.ProfileFollowButton;

public final class ProfileHeaderHolder {
    private final SimpleDraweeView avatarView;
    private final ImageView genderView;
    private final TextView winningRateView;
    private final TextView signView;
    private final CountTextView followerCountView;
    private final CountTextView coinCountView;
    private final CountTextView followingCountView;
    final ProfileConnectActionButton connectButton;
    final ProfileFollowButton followButton;
    /**
     * Pixel size of the header avatar, used for the avatar image request here and as the small URL
     * size in AvatarClickListener.
     */
    final int avatarSize = ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_72);

    public ProfileHeaderHolder(View rootView) {
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.avatar_view);
        genderView = (ImageView) rootView.findViewById(R.id.gender_view);
        followerCountView = (CountTextView) rootView.findViewById(R.id.follower_count_view);
        coinCountView = (CountTextView) rootView.findViewById(R.id.coin_count_view);
        followingCountView = (CountTextView) rootView.findViewById(R.id.following_count_view);
        winningRateView = (TextView) rootView.findViewById(R.id.winning_rate_view);
        signView = (TextView) rootView.findViewById(R.id.sign_view);
        followButton = (ProfileFollowButton) rootView.findViewById(R.id.follow_button);
        connectButton = (ProfileConnectActionButton) rootView.findViewById(R.id.connect_action_button);
    }

    /**
     * Views fed by a null argument keep what the previous bind set, except the winning rate, which
     * is hidden when userx is null.
     */
    public final void bind(User user, XUser userx) {
        if (user != null) {
            Uri uri = ImageUrls.getImageUri(user.getAvatar_uuid(), avatarSize);
            avatarView.setImageURI(uri);
            avatarView.setOnClickListener(new AvatarClickListener(this, user));


            followerCountView.setOnClickListener(new FollowerClickListener(this, user));
            followingCountView.setOnClickListener(new FollowingClickListener(this, user));

            String sign = user.getDesc();
            // An empty description shows the sign_empty string instead.
            signView.setText(TextUtils.isEmpty(sign) ? App.getContext().getString(R.string.sign_empty) : sign);

            // Gender 0 clears the icon; a value other than 0, 1 or 2 leaves whatever icon was
            // already there.
            switch (user.getGender()) {
                case 0:
                    genderView.setImageDrawable(null);
                    break;
                case 1:
                    genderView.setImageResource(R.drawable.ic_gender_male_14);
                    break;
                case 2:
                    genderView.setImageResource(R.drawable.ic_gender_female_14);
                    break;
                default:
                    break;
            }
        }

        if (userx != null) {
            // Follower and following counts are shown as plain numbers, while the coin count goes
            // through AppUtils.formatCount.
            followerCountView.setCountText(String.valueOf(userx.getFollower_count()));
            followingCountView.setCountText(String.valueOf(userx.getFollowing_count()));
            coinCountView.setCountText(AppUtils.formatCount(userx.getCoin_count()));
            String winningRate = userx.getWinning_rate();
            if (!TextUtils.isEmpty(winningRate)) {
                // The label string is prepended to the rate as received, with no separator added
                // here.
                winningRateView.setText(new StringBuffer().append(App.getContext().getString(R.string.winning_rate)).append(userx.getWinning_rate()));
                winningRateView.setVisibility(View.VISIBLE);
            } else {
                winningRateView.setVisibility(View.GONE);
            }
        } else {
            winningRateView.setVisibility(View.GONE);
        }

        // The follow state and listener are set even for a null userx, so
        // FollowButtonClickListener then passes null to toggleFollow.
        followButton.setFollowState(userx);
        followButton.setOnClickListener(new FollowButtonClickListener(this, userx));

        // The presenter is bound before the listener is installed, so a tap calls connect on a
        // presenter that already holds this user.
        connectButton.presenter.bind(user, userx);
        connectButton.setOnClickListener(new ConnectButtonClickListener(this, user, userx));
    }
}
