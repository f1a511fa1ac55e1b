/*
 * Shows one user's profile screen. The launch arguments carry a user uuid and, optionally, the
 * User as JSON; onCreate reads them and finishes the activity when there is no uuid. onViewCreated
 * builds the toolbar, header, album, info and feed holders and binds what is already known.
 * onRefresh starts the profile and session requests, and their callbacks write user and userInfo
 * back into the fields and rebind the holders. While resumed, the fragment is registered on the
 * event bus and turns events posted by the holders' listeners into navigation and dialogs.
 */
package com.velvoto.onion.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.ProfileLoader;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.PhotoListEvent;
import com.velvoto.onion.bus.event.LogoutEvent;
import com.velvoto.onion.bus.event.ActionEvent;
import com.velvoto.onion.bus.event.ShowAvatarEvent;
import com.velvoto.onion.bus.event.TopicEvent;
import com.velvoto.onion.bus.event.CreateRoomEvent;
import com.velvoto.onion.bus.event.FollowListEvent;
import com.velvoto.onion.bus.event.ConnectUserEvent;
import com.velvoto.onion.model.UserProfile;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.model.session.TopicState;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.base.BaseFragment;
import com.velvoto.onion.ui.home.CreateRoomActivity;
import com.velvoto.onion.ui.others.FollowListFragment;
import com.velvoto.onion.ui.others.SchemeActivity;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.util.FragmentLauncher;
import com.velvoto.onion.util.FragmentUtils;
import com.velvoto.onion.view.dialog.CreateRoomDialog;
import com.velvoto.onion.view.dialog.PhotoPagerFragment;
import com.velvoto.onion.view.dialog.SinglePhotoFragment;
import com.velvoto.onion.view.widget.TopContributorView;
import li.etc.http.HttpClient;
import li.etc.skywidget.RefreshController;
import li.etc.skywidget.RefreshListener;

public class ProfileFragment extends BaseFragment implements RefreshListener {
    View feedLayout;
    /**
     * Null until ProfileUserCallback.onSuccess sets it, so the first binds in onViewCreated hide
     * the info block, the album and the winning rate.
     */
    XUser userInfo;
    /**
     * Set from the launch JSON when startWithUser was used, otherwise null until the profile
     * request succeeds; ProfileTopContributorClickListener does nothing while it is null.
     */
    User user;
    TopContributorView topContributorView;
    RefreshController refreshLayout;
    ProfileFeedViewHolder feedHolder;
    ProfileAlbum albumHolder;
    ProfileInfoHolder infoHolder;
    ProfileHeaderHolder headerHolder;
    /**
     * The key for both requests in onRefresh; getUserData accepts the arguments only when it is
     * non-empty.
     */
    private String userUuid;
    /**
     * Created once with the fragment and reused by every refresh; their success handlers
     * dereference the holders built in onViewCreated.
     */
    private ModelApiCallback<UserProfile> userCallback = new ProfileUserCallback(this);
    private ModelApiCallback<TopicState> sessionCallback = new ProfileSessionCallback(this);

    ProfileToolbarHolder toolbarHolder;

    /**
     * Passes the User both as JSON, so the header can draw before any request, and as its uuid; a
     * null user starts nothing.
     */
    public static void startWithUser(Activity activity, User user) {
        if (user != null) {
            Bundle options = new Bundle();
            options.putInt(BaseActivity.INTENT_ANIMATION_TYPE, 1);

            Bundle arguments = new Bundle();
            arguments.putString("user", JSON.toJSONString(user));
            arguments.putString("user_uuid", user.getUuid());

            FragmentLauncher.startFragmentActivity(activity, ProfileFragment.class.getName(), options, arguments);
        }
    }

    /**
     * Passes only the uuid, so there is no User to draw until the profile request returns; a null
     * or empty uuid starts nothing.
     */
    public static void startWithUuid(Activity activity, String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            Bundle options = new Bundle();
            options.putInt(BaseActivity.INTENT_ANIMATION_TYPE, 1);

            Bundle arguments = new Bundle();
            arguments.putString("user_uuid", uuid);

            FragmentLauncher.startFragmentActivity(activity, ProfileFragment.class.getName(), options, arguments);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a uuid nothing can be requested, so the hosting activity is finished.
        if (!getUserData()) {
            getActivity().finish();
        }
    }

    /**
     * Returns true when a non-empty uuid is present; the User JSON is optional and is parsed only
     * when non-empty, so user stays null otherwise.
     */
    public boolean getUserData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String uuid = arguments.getString("user_uuid");
            if (!TextUtils.isEmpty(uuid)) {
                userUuid = uuid;
                String userJson = arguments.getString("user");
                if (!TextUtils.isEmpty(userJson)) {
                    user = JSON.parseObject(userJson, User.class);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // refresh layout
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimaryDark));
        refreshLayout = new RefreshController(swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        // user holder
        toolbarHolder = new ProfileToolbarHolder(getActivity(), view.findViewById(R.id.toolbar));
        headerHolder = new ProfileHeaderHolder(view.findViewById(R.id.profile_header_layout));
        albumHolder = new ProfileAlbum(getActivity(), view.findViewById(R.id.profile_album_layout));
        infoHolder = new ProfileInfoHolder(view.findViewById(R.id.profile_info_detail_layout));

        // scroll listener
        NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        // The scroll listener reads toolbarHolder on every scroll event, which is why that holder
        // is created above.
        scrollView.setOnScrollChangeListener(new ProfileScrollListener(this));

        // top contributors
        topContributorView = (TopContributorView) view.findViewById(R.id.top_contributor_view);
        View topContributorLayout = view.findViewById(R.id.top_contributor_layout);
        topContributorLayout.setOnClickListener(new ProfileTopContributorClickListener(this));

        // generate feed holder
        feedLayout = view.findViewById(R.id.profile_feed_layout);
        feedHolder = new ProfileFeedViewHolder(feedLayout);

        // bar header holder
        toolbarHolder.bindUser(user);
        // On first creation userInfo is still null here, so the extended fields stay hidden until
        // the profile callback rebinds.
        headerHolder.bind(user, userInfo);
        infoHolder.bind(userInfo);
        albumHolder.showUserAlbum(userInfo);
        // Either way the indicator shows and the load starts; it is posted when no user came with
        // the arguments.
        refreshLayout.setRefreshing(user == null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The fragment is registered only between onResume and onPause, so events posted while it
        // is paused are not delivered to it.
        EventBus.getBus().register(this);
        // Rebinds the header from the current fields on each resume, installing fresh click
        // listeners that capture whatever user and userInfo now hold.
        headerHolder.bind(user, userInfo);
    }

    @Override
    public final void onPause() {
        EventBus.getBus().unregister(this);
        super.onPause();
    }

    @Override
    public final void onRefresh() {
        // get profile
        ProfileLoader.fetchUserProfile(userUuid, userCallback);

        // get user status
        String url = ApiUrls.getUrl(String.format("v2/session/byuser/%s", userUuid));
        HttpClient.getAsync(url, sessionCallback);
    }

    @Subscribe
    public void backEvent(LogoutEvent event) {
        // A LogoutEvent closes this screen through the activity's back handling.
        getActivity().onBackPressed();
    }

    @Subscribe
    public void showTopic(TopicEvent event) {
        RoomActivity.start(getActivity(), event.topicUuid);
    }

    @Subscribe
    public void showFollowEvent(FollowListEvent event) {
        // The type is 1 from FollowerClickListener and 0 from FollowingClickListener.
        FollowListFragment.startFollowList(getActivity(), event.getUserUuid(), event.getType());
    }

    @Subscribe
    public void actionEvent(ActionEvent event) {
        // ProfileTopContributorClickListener posts the contributors URL through this handler.
        SchemeActivity.openFromContext(getActivity(), event.uri);
    }

    @Subscribe
    public void showPhoto(ShowAvatarEvent event) {
        // bigUrl is the screen-width avatar URL and smallUrl is the header-sized one, as posted by
        // AvatarClickListener.
        FragmentUtils.addFragmentIfAbsent(SinglePhotoFragment.newInstance(event.bigUrl, event.smallUrl),
                SinglePhotoFragment.class, getFragmentManager());
    }

    @Subscribe
    public void showPhotoListEvent(PhotoListEvent event) {
        // position is the clicked position from ProfileAlbum.onAlbumClick, and uuids is the album
        // list.
        FragmentUtils.addFragmentIfAbsent(PhotoPagerFragment.newInstance(event.position, event.uuids),
                PhotoPagerFragment.class, getFragmentManager());
    }

    @Subscribe
    public void showCreateRoomWithUserEvent(ConnectUserEvent event) {
        // ConnectUserEvent opens the create-room dialog for that user, while CreateRoomEvent below
        // starts CreateRoomActivity instead.
        FragmentUtils.addFragmentIfAbsent(CreateRoomDialog.newInstance(event.user),
                CreateRoomDialog.class, getFragmentManager());
    }

    @Subscribe
    public void showCreateRoomEvent(CreateRoomEvent event) {
        CreateRoomActivity.startWithUser(getActivity(), event.user);
    }
}
