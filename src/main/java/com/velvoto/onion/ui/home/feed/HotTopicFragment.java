/*
 * Shows the hot-topic feed in a swipe-refresh recycler view with a footer spacing decoration.
 * loadData requests v2/discovery/topic/hot, adding the adapter's cursor when paging.
 * HotTopicCallback applies the reply to the lazily built FeedListAdapter and to the empty view. On
 * each start the fragment joins the event bus and reloads from the first page if the last finished
 * request is more than five minutes old. Reselecting the home navigation button scrolls the
 * visible list to the top.
 */
package com.velvoto.onion.ui.home.feed;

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
import com.velvoto.onion.model.FeedResponse;
import com.velvoto.onion.adapter.FeedListAdapter;
import com.velvoto.onion.adapter.LoadMoreListAdapter;
import com.velvoto.onion.decoration.FooterSpaceDecoration;
import com.velvoto.onion.pagination.ListState;
import com.velvoto.onion.ui.base.RecyclerViewFragment;
import com.velvoto.onion.view.widget.EmptyView;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public final class HotTopicFragment extends RecyclerViewFragment {
    private FeedListAdapter topicAdapter;

    /**
     * Shared by every request; loadData writes its clear flag before each call.
     */
    protected final ModelApiCallback<FeedResponse> loadCallback = new HotTopicCallback(this);
    /**
     * Set by HotTopicCallback.onFinish; 0 means no request has finished yet.
     */
    long lastRefreshTime;

    EmptyView emptyView;

    @Override
    protected LoadMoreListAdapter getAdapter() {
        return getHotTopicAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    protected void initRecyclerView(View root) {
        super.initRecyclerView(root);
        recyclerView.addItemDecoration(new FooterSpaceDecoration());
    }

    @Override
    protected void initEmptyView(final View layoutView) {
        emptyView = (EmptyView) layoutView.findViewById(R.id.empty_view);
        emptyView.setTitle(getResources().getString(R.string.common_empty_title));
        emptyView.setImageResource(R.drawable.ic_empty_feed);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getBus().register(this);

        // 超过 5 分钟未刷新则重新加载
        if (lastRefreshTime != 0 && (System.currentTimeMillis() - lastRefreshTime) > 300000L) {
            // The check for 0 skips starts before any request has finished; 300000L ms is 5 × 60 ×
            // 1000.
            loadData(true);
        }
    }

    @Override
    public void onStop() {
        // Unregistering first stops bus events before the base stop logic runs.
        EventBus.getBus().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void refreshEvent(TabReselectEvent event) {
        // Only the visible page reacts, and only to the home button while no refresh is running.
        if (getUserVisibleHint() && event.tabId == R.id.navigation_home_button && !refreshHelper.isRefreshing()) {
            refreshHelper.setRefreshing(false);
            recyclerView.scrollToPosition(0);
        }
    }

    protected FeedListAdapter getHotTopicAdapter() {
        // Built on first use and kept, so the callback and the base class share it.
        if (topicAdapter == null) {
            topicAdapter = new FeedListAdapter();
        }

        return topicAdapter;
    }

    @Override
    protected void loadData(boolean clear) {
        loadCallback.setClear(clear);
        ListState listState = getHotTopicAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        if (!clear && !TextUtils.isEmpty(listState.getCursorId())) {
            params.put("cursor", listState.getCursorId());
        }
        HttpClient.getAsyncWithParams(ApiUrls.getUrl("v2/discovery/topic/hot"), params, loadCallback);
    }
}
