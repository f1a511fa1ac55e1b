/*
 * Shows the paged notification list in a RecyclerView fragment. loadData requests v1/notify/list
 * and adds the adapter's cursor only when appending. The single shared NotifyListCallback fills
 * the adapter, toggles emptyView and informs the host activity through LoadCallback. While
 * resumed, the fragment listens for reselection of the notify tab and then scrolls back to the
 * top.
 */
package com.velvoto.onion.ui.notify;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.TabReselectEvent;
import com.velvoto.onion.adapter.NotifyAdapter;
import com.velvoto.onion.pagination.ListState;
import com.velvoto.onion.model.NotifyListBean;
import com.velvoto.onion.ui.base.RecyclerViewFragment;
import com.velvoto.onion.view.widget.EmptyView;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public class NotifyFragment extends RecyclerViewFragment {
    /**
     * One callback serves every request. loadData sets its clear flag before each request, so the
     * flag follows the latest call.
     */
    private ModelApiCallback<NotifyListBean> callback = new NotifyListCallback(this);
    private NotifyAdapter adapter;
    /**
     * Read by NotifyListCallback after each successful load.
     */
    LoadCallback listener;

    /**
     * Set in initEmptyView and shown or hidden by NotifyListCallback. It is null until
     * initEmptyView has run.
     */
    EmptyView emptyView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();

        // listener stays null unless the activity implements LoadCallback. It is cleared again in
        // onDetach().
        if (activity instanceof LoadCallback) {
            listener = (LoadCallback) activity;
        }
    }

    @Override
    public final void onDetach() {
        listener = null;

        super.onDetach();
    }

    @Override
    protected final void initViews(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(R.string.notification);
    }

    @Override
    public NotifyAdapter getAdapter() {
        // Created on first use and reused afterwards, so loadData and the callback work on the
        // same adapter and ListState.
        if (adapter == null) {
            adapter = new NotifyAdapter();
        }
        return adapter;
    }

    @Override
    protected final void initEmptyView(View view) {
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.setTitle(getResources().getString(R.string.notification_empty_title));
        emptyView.setImageResource(R.drawable.ic_empty_notify);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Bus registration here is paired with unregistering in onPause().
        EventBus.getBus().register(this);
    }

    @Override
    public final void onPause() {
        EventBus.getBus().unregister(this);

        super.onPause();
    }

    @Subscribe
    public void refreshEvent(TabReselectEvent event) {
        // A TabReselectEvent for the notify navigation button refreshes only while this fragment is
        // visible and no refresh is running.
        if (getUserVisibleHint() && event.tabId == R.id.navigation_notify_button && !refreshHelper.isRefreshing()) {
            refreshHelper.setRefreshing(false);
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected final void loadData(boolean clear) {
        callback.setClear(clear);

        ListState listState = getAdapter().getLoadMoreImpl();

        String url = ApiUrls.getUrl("v1/notify/list");

        final RequestParams requestParams = new RequestParams();

        // A clearing load omits the cursor and so fetches the first page. An append sends the
        // cursor only when ListState has one: clear false with cursor abc sends abc, and clear
        // true never sends a cursor.
        if (!clear && !TextUtils.isEmpty(listState.getCursorId())) {
            requestParams.addStringParam("cursor", listState.getCursorId());
        }

        HttpClient.getAsyncWithParams(url, requestParams, callback);
    }
}
