/*
 * Shows a card for one user with follow, block, report and cancel actions. The user uuid and an
 * optional cached User travel as arguments, and onCreateDialog restores them. onViewCreated binds
 * the cached user at once, binds a null XUser to hide the counters, and then fetches the full
 * profile. ProfileCallback later stores the fresh User and XUser in the package-private fields and
 * calls bindUser and bindXUser again. Block and report send requests keyed by the uuid and report
 * the outcome through toasts.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.api.ProfileLoader;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.UserProfile;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.view.util.ViewUtils;
import com.velvoto.onion.view.widget.CountTextView;
import com.velvoto.onion.view.widget.follow.ProfileFollowButton;

public class UserCardDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = UserCardDialog.class.getName();
    private String userUuid;
    /**
     * These fields are package-private so ProfileCallback can replace them; xuser stays null until
     * the profile arrives.
     */
    User user;
    XUser xuser;

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView signView;
    private TextView idView;
    private ImageView genderView;
    private ProfileFollowButton followButton;

    private CountTextView followerCountView;
    private CountTextView coinCountView;
    private CountTextView followingCountView;

    /**
     * Held as a field and handed to ProfileLoader in onViewCreated.
     */
    private ModelApiCallback<UserProfile> profileCallback = new ProfileCallback(this);

    public static UserCardDialog newInstance(String userUuid, User user) {
        Bundle args = new Bundle();

        UserCardDialog fragment = new UserCardDialog();
        args.putString("user_uuid", userUuid);
        args.putString("user", JSON.toJSONString(user));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        userUuid = getArguments().getString("user_uuid");
        String userString = getArguments().getString("user");

        // A null or empty string skips parsing and leaves user null, so onViewCreated binds
        // nothing early.
        if (!TextUtils.isEmpty(userString)) {
            user = JSON.parseObject(userString, User.class);
        }

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The same flag value is cleared again in onStart(), so these two calls must stay in step.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_user_card, container, true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.block).setOnClickListener(this);
        view.findViewById(R.id.report).setOnClickListener(this);

        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
        nameView = (TextView) view.findViewById(R.id.name_view);
        signView = (TextView) view.findViewById(R.id.sign_view);
        idView = (TextView) view.findViewById(R.id.id_view);
        genderView = (ImageView) view.findViewById(R.id.gender_view);

        followerCountView = (CountTextView) view.findViewById(R.id.follower_count_view);
        coinCountView = (CountTextView) view.findViewById(R.id.coin_count_view);
        followingCountView = (CountTextView) view.findViewById(R.id.following_count_view);

        followButton = (ProfileFollowButton) view.findViewById(R.id.follow_button);
        followButton.setOnClickListener(this);

        // onCreateDialog has already run at this point, so user reflects the arguments. Without a
        // user, the card stays blank until the profile arrives.
        if (user != null) {
            bindUser(user);
        }

        // On first view creation xuser is still null, so this call hides the three counters and
        // passes null to the follow button.
        bindXUser(xuser);
        ProfileLoader.fetchUserProfile(userUuid, profileCallback);
    }

    void bindUser(User user) {
        // The avatar URL is built from the avatar uuid at the pixel size of avatar_size_72.
        avatarView.setImageURI(ImageUrls.getImageUrl(user.getAvatar_uuid(), ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_72)));
        nameView.setText(user.getName());
        String desc = user.getDesc();
        // An empty or null description falls back to the sign_empty string.
        if (TextUtils.isEmpty(desc)) {
            desc = App.getContext().getString(R.string.sign_empty);
        }
        signView.setText(desc);
        idView.setText(String.format(App.getContext().getString(R.string.id_format), user.getUid()));

        // Gender 1 shows the male icon, 2 shows the female icon and 0 clears it. Any other value
        // leaves whatever icon was set before.
        switch (user.getGender()) {
            case 1:
                genderView.setImageResource(R.drawable.ic_gender_male_14);
                break;
            case 2:
                genderView.setImageResource(R.drawable.ic_gender_female_14);
                break;
            case 0:
                genderView.setImageDrawable(null);
                break;
        }
    }

    void bindXUser(XUser xuser) {
        // The follow button receives xuser even when it is null.
        followButton.setFollowState(xuser);

        if (xuser != null) {
            followerCountView.setVisibility(View.VISIBLE);
            coinCountView.setVisibility(View.VISIBLE);
            followingCountView.setVisibility(View.VISIBLE);

            // The follower and following counts show as plain decimal text, so 1200 becomes
            // "1200", while the coin count goes through AppUtils.formatCount.
            followerCountView.setCountText(String.valueOf(xuser.getFollower_count()));
            coinCountView.setCountText(AppUtils.formatCount(xuser.getCoin_count()));
            followingCountView.setCountText(String.valueOf(xuser.getFollowing_count()));
        } else {
            followerCountView.setVisibility(View.GONE);
            coinCountView.setVisibility(View.GONE);
            followingCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(getDialog().getWindow());
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.follow_button: {
                // Uses the xuser field, which stays null until ProfileCallback has stored the
                // fetched profile.
                followButton.toggleFollow(xuser);
                break;
            }
            case R.id.block: {
                // Each tap creates a new callback and sends a new request, so repeated taps send
                // repeated requests.
                ProfileLoader.blockUser(userUuid, new BlockCallback(this));
                break;
            }
            case R.id.report: {
                ProfileLoader.reportUser(userUuid, new ReportCallback(this));
                break;
            }
            case R.id.cancel: {
                // Uses plain dismiss, unlike the other room dialogs, which use
                // dismissAllowingStateLoss.
                dismiss();
                break;
            }
        }
    }
}
