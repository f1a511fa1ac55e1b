/*
 * Shows the signed-in user's own profile page and routes its buttons. onCreate takes the cached
 * user from Session and reads a color, sizes and strings. onViewCreated looks up the views, makes
 * the fragment the click handler for most of them and binds the cached user at once. Each onResume
 * then refetches the full profile and the wallet through the two callbacks held in fields; these
 * write user, xUser and the package-visible views back into this fragment. Clicks either post
 * events on the EventBus or open web pages and settings screens, and a scroll listener recolors
 * the toolbar.
 */
package com.velvoto.onion.ui.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.api.ProfileLoader;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ActionEvent;
import com.velvoto.onion.bus.event.FollowListEvent;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.UserProfile;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.Wallet;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.ui.base.BaseFragment;
import com.velvoto.onion.ui.profile.ProfileAlbum;
import com.velvoto.onion.ui.profile2.ProfileSettingFragment;
import com.velvoto.onion.ui.profile2.SettingsFragment;
import com.velvoto.onion.ui.profile2.PrivacySettingFragment;
import com.velvoto.onion.ui.others.WebViewActivity;
import com.velvoto.onion.view.util.ViewUtils;
import com.velvoto.onion.view.widget.CountTextView;
import com.velvoto.onion.view.widget.TopContributorView;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Starts as the session's current user and is replaced by each successful profile load; its
     * uuid drives the reload in onResume and the follow-list and contributor links.
     */
    User user;
    /**
     * Extended profile data from the last successful load; null before then.
     */
    XUser xUser;
    /**
     * Pixel size of the 48dp avatar, passed to ImageUrls when the avatar URI is built.
     */
    private int avatarSize;

    /**
     * Scroll offset in pixels over which the toolbar color changes, read from the 36dp spacing
     * dimension.
     */
    int scrollDistance;
    int primaryColor;
    private String[] connectLevelTitles;

    /**
     * Fields without private are written directly by the callbacks and the scroll listener in this
     * package.
     */
    FrameLayout toolbar;
    private TextView nameView;
    private TextView idView;
    private ImageView genderView;
    private SimpleDraweeView avatarView;
    CountTextView followerCountView;
    CountTextView coinCountView;
    CountTextView followingCountView;
    private TextView signView;
    TextView winningRateView;
    TextView withdrawButton;
    TopContributorView topContributorView;
    TextView diamondCountView;
    TextView signInStatusView;
    ProfileAlbum albumView;

    /**
     * Held as fields so every reload in onResume() reuses the same callback instances.
     */
    private ModelApiCallback<UserProfile> profileCallback = new ProfileRequestCallback(this);
    private BeanApiCallback<Wallet> diamondCallback = new DiamondCountCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-in session is needed here: onResume and bindUser use this user without a null
        // check.
        user = Session.getInstance().getCurrentUser();
        Context context = App.getContext();
        primaryColor = context.getResources().getColor(R.color.colorPrimary);
        scrollDistance = ViewUtils.getDimensionPixelSize(R.dimen.mtrl_space_36);
        avatarSize = ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_48);
        connectLevelTitles = context.getResources().getStringArray(R.array.connect_level_titles);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = (FrameLayout) view.findViewById(R.id.toolbar);

        NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        // The listener reads toolbar, primaryColor and scrollDistance from this fragment, and all
        // three are set by this point.
        scrollView.setOnScrollChangeListener(new ProfileScrollListener(this));

        // One click handler serves every clickable view, and onClick tells them apart by view id.
        view.findViewById(R.id.profile_edit_button).setOnClickListener(this);

        nameView = (TextView) view.findViewById(R.id.name_view);
        idView = (TextView) view.findViewById(R.id.id_view);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
        avatarView.setOnClickListener(this);
        genderView = (ImageView) view.findViewById(R.id.gender_view);
        followerCountView = (CountTextView) view.findViewById(R.id.follower_count_view);
        coinCountView = (CountTextView) view.findViewById(R.id.coin_count_view);
        followingCountView = (CountTextView) view.findViewById(R.id.following_count_view);
        followerCountView.setOnClickListener(this);
        followingCountView.setOnClickListener(this);
        winningRateView = (TextView) view.findViewById(R.id.winning_rate_view);
        signView = (TextView) view.findViewById(R.id.sign_view);
        withdrawButton = (TextView) view.findViewById(R.id.withdraw_button);
        topContributorView = (TopContributorView) view.findViewById(R.id.top_contributor_view);
        // The album wrapper gets the activity and its layout root; the profile callback fills it
        // later.
        albumView = new ProfileAlbum(getActivity(), view.findViewById(R.id.profile_album_layout));

        diamondCountView = (TextView) view.findViewById(R.id.diamond_count_view);
        signInStatusView = (TextView) view.findViewById(R.id.sign_in_status_value);

        view.findViewById(R.id.top_contributor_layout).setOnClickListener(this);

        view.findViewById(R.id.recharge_view).setOnClickListener(this);
        view.findViewById(R.id.sign_in_for_diamond).setOnClickListener(this);
        view.findViewById(R.id.invite_for_diamond).setOnClickListener(this);

        view.findViewById(R.id.privacy_view).setOnClickListener(this);
        view.findViewById(R.id.setting).setOnClickListener(this);

        // Binds the cached session user right away, so name, avatar and bio appear before the
        // network reply. This call must stay after the view lookups above, because bindUser writes
        // to those views.
        bindUser(user);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the edit or settings screens refreshes the
        // page; both replies update the views through this fragment's fields.
        ProfileLoader.fetchUserProfile(user.getUuid(), profileCallback);
        ProfileLoader.loadWallet(diamondCallback);
    }

    /**
     * Fills only the header views (name, id, avatar, bio and gender); counters, album and buttons
     * are set by ProfileRequestCallback.
     */
    void bindUser(User user) {
        nameView.setText(user.getName());
        // The uid is inserted into the id_format string resource.
        idView.setText(App.getContext().getString(R.string.id_format, user.getUid()));

        Uri avatarUri = ImageUrls.getImageUri(user.getAvatar_uuid(), avatarSize);
        avatarView.setImageURI(avatarUri);

        String sign = user.getDesc();
        // TextUtils.isEmpty is true for null as well, so a null or empty bio shows the placeholder
        // text.
        signView.setText(TextUtils.isEmpty(sign) ? App.getContext().getString(R.string.sign_empty) : sign);

        // Gender 0 clears the icon and 1 or 2 picks the male or female drawable. Any other value
        // leaves the icon that was shown before.
        switch (user.getGender()) {
            case 0:
                genderView.setImageDrawable(null);
                break;
            case 1:
                genderView.setImageResource(R.drawable.ic_gender_male_10);
                break;
            case 2:
                genderView.setImageResource(R.drawable.ic_gender_female_10);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_view:
                EventBus.getBus().post(new ShowUserEvent(user));
                break;
            case R.id.follower_count_view:
                // The second argument picks the list: 1 here for followers, 0 below for
                // followings.
                EventBus.getBus().post(new FollowListEvent(user.getUuid(), 1));
                break;
            case R.id.following_count_view:
                EventBus.getBus().post(new FollowListEvent(user.getUuid(), 0));
                break;

            case R.id.top_contributor_layout:
                // For uuid "abc" this builds getUrl("/v1/profile/abc/contributors") with
                // "?disable_clear_top=1" appended, posted as an ActionEvent.
                Uri uri = Uri.parse(ApiUrls.getUrl(String.format("/v1/profile/%s/contributors", user.getUuid())))
                        .buildUpon()
                        .appendQueryParameter("disable_clear_top", "1")
                        .build();

                EventBus.getBus().post(new ActionEvent(uri.toString()));
                break;
            case R.id.recharge_view:
                // The recharge, sign-in and invite pages open in the in-app WebViewActivity at
                // addresses built by ApiUrls.
                WebViewActivity.startWithUrl(getActivity(), ApiUrls.getUrl("v1/recharge/android"));
                break;
            case R.id.sign_in_for_diamond:
                WebViewActivity.startWithUrl(getActivity(), ApiUrls.getUrl("v1/user/signin"));
                break;
            case R.id.invite_for_diamond:
                WebViewActivity.startWithUrl(getActivity(), ApiUrls.getUrl("/activity/invite"));
                break;
            case R.id.privacy_view:
                // xUser is set only by a completed profile load, so a tap on the privacy entry
                // before then is ignored.
                if (xUser != null) {
                    PrivacySettingFragment.launch(getActivity(), xUser);
                }
                break;
            case R.id.profile_edit_button:
                ProfileSettingFragment.launch(getActivity());
                break;
            case R.id.setting:
                SettingsFragment.launch(getActivity());
                break;
            default:
                break;
        }
    }
}
