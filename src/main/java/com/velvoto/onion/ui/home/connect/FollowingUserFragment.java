/*
 * Shows the list of followed users in the swipe-refresh recycler layout that RecyclerViewFragment
 * sets up. loadData asks the v2/discovery/user/following endpoint for a first page or, when a
 * cursor is stored, for the next one. FollowingCallback then writes the result into the shared
 * adapter and the empty view. While started, the fragment listens on the event bus, so reselecting
 * the connect navigation button scrolls the visible list back to the top.
 */
package com.velvoto.onion.ui.home.connect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.TabReselectEvent;
import com.velvoto.onion.model.AbstractUserPairList;
import com.velvoto.onion.adapter.LoadMoreListAdapter;
import com.velvoto.onion.adapter.FollowingUserAdapter;
import com.velvoto.onion.pagination.ListState;
import com.velvoto.onion.ui.base.RecyclerViewFragment;
import com.velvoto.onion.view.widget.EmptyView;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public final class FollowingUserFragment extends RecyclerViewFragment {
    private FollowingUserAdapter userAdapter;
    /**
     * One callback per fragment; its clear flag is rewritten by each loadData call.
     */
    private ModelApiCallback<AbstractUserPairList> loadCallback = new FollowingCallback(this);

    /**
     * Package-visible so FollowingCallback can show or hide it; set in initEmptyView.
     */
    EmptyView emptyView;

    @Override
    protected LoadMoreListAdapter getAdapter() {
        return getFollowingAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    protected FollowingUserAdapter getFollowingAdapter() {
        // Built on first use and then reused, so the base class and the callback always work on
        // the same adapter.
        if (userAdapter == null) {
            userAdapter = new FollowingUserAdapter();
        }

        return userAdapter;
    }

    @Override
    protected void initEmptyView(final View layoutView) {
        emptyView = (EmptyView) layoutView.findViewById(R.id.empty_view);
        emptyView.setTitle(getResources().getString(R.string.common_empty_title));
        emptyView.setSubTitle(getResources().getString(R.string.following_empty_subtitle));
        emptyView.setImageResource(R.drawable.ic_empty_following);
    }

    @Override
    protected void loadData(boolean clear) {
        loadCallback.setClear(clear);
        ListState listState = getFollowingAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        // A clear load omits the cursor and starts from the first page. A later load sends the
        // cursor held by the adapter's list state, unless that cursor is empty.
        if (!clear && !TextUtils.isEmpty(listState.getCursorId())) {
            params.put("cursor", listState.getCursorId());
        }
        HttpClient.getAsyncWithParams(ApiUrls.getUrl("v2/discovery/user/following"), params, loadCallback);
    }

    @Subscribe
    public void refreshEvent(TabReselectEvent event) {
        // Acts only when this page is the one shown, the event comes from the connect button, and
        // no refresh is under way.
        if (getUserVisibleHint() && event.tabId == R.id.navigation_connect_button && !refreshHelper.isRefreshing()) {
            refreshHelper.setRefreshing(false);
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getBus().unregister(this);
    }
}
