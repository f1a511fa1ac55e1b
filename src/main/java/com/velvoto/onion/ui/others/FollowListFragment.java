/*
 * Shows either the users an account follows or that account's followers, chosen by an int type (0
 * means followings, any other value means followers). startFollowList packs the uuid and the type
 * into the fragment arguments, and onCreate reads them back. loadData builds the endpoint from the
 * type and uuid, sets the clear flag on the shared callback, and adds a cursor when it appends a
 * page. The callback then fills the lazily created adapter. While resumed, the fragment listens on
 * the event bus so it can open the profile of a tapped user.
 */
package com.velvoto.onion.ui.others;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.adapter.FollowListAdapter;
import com.velvoto.onion.adapter.LoadMoreListAdapter;
import com.velvoto.onion.pagination.ListState;
import com.velvoto.onion.model.AbstractUserPairList;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.base.RecyclerViewFragment;
import com.velvoto.onion.ui.profile.ProfileFragment;
import com.velvoto.onion.util.FragmentLauncher;
import com.velvoto.onion.view.widget.EmptyView;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public class FollowListFragment extends RecyclerViewFragment {
    private String userUuid;
    /**
     * Package-private so that FollowListResponseModel can read it through the callback to choose
     * its cursor key.
     */
    int followListType = 0;
    private FollowListAdapter adapter;
    /**
     * The same callback instance serves every request, so its clear flag only reflects the most
     * recent loadData call.
     */
    private ModelApiCallback<AbstractUserPairList> callback = new FollowListCallback(this);
    EmptyView emptyView;

    @Override
    protected LoadMoreListAdapter getAdapter() {
        return getUserAdapter();
    }

    public static void startFollowList(Activity activity, String userUuid, int followListType) {
        Bundle activityBundle = new Bundle();
        activityBundle.putInt(BaseActivity.INTENT_ANIMATION_TYPE, 1);

        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putString("user_uuid", userUuid);
        fragmentBundle.putInt("bundle_follow_list_type", followListType);
        FragmentLauncher.startFragmentActivity(activity, FollowListFragment.class.getName(), activityBundle, fragmentBundle);
    }

    /**
     * Returns true only when arguments exist and hold a non-empty uuid. The type is read only in
     * that case and defaults to 0.
     */
    public boolean getIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String targetUserUuid = arguments.getString("user_uuid");
            if (!TextUtils.isEmpty(targetUserUuid)) {
                followListType = arguments.getInt("bundle_follow_list_type", 0);
                userUuid = targetUserUuid;
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing uuid finishes the host activity, and followListType keeps its default of 0.
        if (!getIntentData()) {
            getActivity().finish();
        }
    }

    @Override
    protected final void initViews(View rootView) {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));


        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(followListType == 0 ? R.string.follow : R.string.fans);
    }

    @Override
    protected final void initEmptyView(View rootView) {
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
        emptyView.setTitle(followListType == 0 ? getResources().getString(R.string.following_empty_title) : getResources().getString(R.string.follower_empty_title));
        emptyView.setImageResource(followListType == 0 ? R.drawable.ic_empty_following : R.drawable.ic_empty_follower);
    }

    /**
     * Built on first use, so getAdapter, loadData and the callback all share one adapter instance.
     */
    protected final FollowListAdapter getUserAdapter() {
        if (adapter == null) {
            adapter = new FollowListAdapter();
        }

        return adapter;
    }

    @Override
    protected final void loadData(boolean clear) {
        // Example: type 0 with uuid "abc" gives "v1/profile/abc/followings", and type 1 gives
        // "v1/profile/abc/followers".
        String urlPath = String.format(followListType == 0 ? "v1/profile/%s/followings" : "v1/profile/%s/followers", userUuid);
        callback.setClear(clear);

        ListState loadMoreImpl = getUserAdapter().getLoadMoreImpl();

        RequestParams params = new RequestParams();
        // A cleared reload always starts from the first page. The cursor is sent only when
        // appending and when the adapter already holds one.
        if (!clear && !TextUtils.isEmpty(loadMoreImpl.getCursorId())) {
            params.addStringParam("cursor", loadMoreImpl.getCursorId());
        }

        HttpClient.getAsyncWithParams(ApiUrls.getUrl(urlPath), params, callback);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Paired with register in onResume, so showUser only receives events while the fragment is
        // resumed.
        EventBus.getBus().unregister(this);

        // Redraws the rows when the fragment pauses, and skips this when the adapter holds no
        // users.
        if (!getUserAdapter().isEmpty()) {
            getUserAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        EventBus.getBus().register(this);
    }

    @Subscribe
    public void showUser(ShowUserEvent event) {
        ProfileFragment.startWithUser(getActivity(), event.user);
    }
}
