/*
 * Shows nearby users in the shared swipe-refresh recycler layout. loadData requests
 * v2/discovery/user/nearby and adds the adapter's cursor only when loading more. NearbyCallback
 * fills the adapter and the empty view from the reply. Between onStart and onStop the fragment is
 * on the event bus, so reselecting the connect button scrolls the visible list to its top.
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
import com.velvoto.onion.adapter.NearbyUserAdapter;
import com.velvoto.onion.pagination.ListState;
import com.velvoto.onion.ui.base.RecyclerViewFragment;
import com.velvoto.onion.view.widget.EmptyView;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public final class NearbyUserFragment extends RecyclerViewFragment {

    private NearbyUserAdapter userAdapter;
    /**
     * A single callback is reused for every request; it carries the clear flag that loadData sets
     * just before sending.
     */
    private ModelApiCallback<AbstractUserPairList> loadCallback = new NearbyCallback(this);

    /**
     * Read by NearbyCallback after each successful load; unlike the following list, it gets no
     * subtitle.
     */
    EmptyView emptyView;

    @Override
    protected LoadMoreListAdapter getAdapter() {
        return getNearbyAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    protected void initEmptyView(View layoutView) {
        emptyView = (EmptyView) layoutView.findViewById(R.id.empty_view);
        emptyView.setTitle(getResources().getString(R.string.common_empty_title));
        emptyView.setImageResource(R.drawable.ic_empty_follower);
    }

    protected NearbyUserAdapter getNearbyAdapter() {
        // Created lazily and kept, so getAdapter and the callback share one instance for the
        // fragment's life.
        if (userAdapter == null) {
            userAdapter = new NearbyUserAdapter();
        }

        return userAdapter;
    }

    @Override
    protected void loadData(boolean clear) {
        loadCallback.setClear(clear);
        ListState listState = getNearbyAdapter().getLoadMoreImpl();
        RequestParams params = new RequestParams();
        // For example, loadData(true) sends no cursor and the reply replaces the list.
        // loadData(false) with a stored cursor sends that cursor, and the reply is appended.
        if (!clear && !TextUtils.isEmpty(listState.getCursorId())) {
            params.put("cursor", listState.getCursorId());
        }
        HttpClient.getAsyncWithParams(ApiUrls.getUrl("v2/discovery/user/nearby"), params, loadCallback);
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

    @Subscribe
    public void refreshEvent(TabReselectEvent event) {
        if (getUserVisibleHint() && event.tabId == R.id.navigation_connect_button && !refreshHelper.isRefreshing()) {
            refreshHelper.setRefreshing(false);
            recyclerView.scrollToPosition(0);
        }
    }
}
