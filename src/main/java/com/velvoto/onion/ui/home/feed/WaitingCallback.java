/*
 * Applies responses from the waiting-topic request to WaitingTopicFragment's FeedListAdapter, in
 * the same way as the hot-topic flow. On a clear load, any inviter text is posted on the bus and
 * removed before the adapter is reset; a later page is appended instead. The empty view then
 * follows the adapter's contents, and the loading flag raised in onStart is lowered. onFinish
 * records the finish time that the fragment's staleness check reads.
 */
package com.velvoto.onion.ui.home.feed;

import android.text.TextUtils;
import android.view.View;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.InviteCodeEvent;
import com.velvoto.onion.model.FeedResponse;
import com.velvoto.onion.model.session.DataSource;
import com.velvoto.onion.util.ToastUtils;

final class WaitingCallback extends ModelApiCallback<FeedResponse> {
    final WaitingTopicFragment fragment;

    WaitingCallback(WaitingTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FeedResponse feedResponse) {
        if (isClear()) {
            String inviterMessage = feedResponse.getInviterFormText();
            // Inviter text is handled only on a first-page load and only when non-empty. It is
            // cleared from the response and posted once as a InviteCodeEvent before the reset.
            if (!TextUtils.isEmpty(inviterMessage)) {
                feedResponse.setInviterFormText(null);
                EventBus.getBus().post(new InviteCodeEvent(inviterMessage));
            }
            fragment.getWaitingTopicAdapter().reset(feedResponse);
        } else {
            fragment.getWaitingTopicAdapter().append(feedResponse);
        }

        // For example, a first page with no topics shows the empty view, while a later empty page
        // on a filled list keeps it hidden.
        fragment.emptyView.setVisibility(fragment.getWaitingTopicAdapter().isEmpty() ? View.VISIBLE : View.GONE);

        // 加载更多
        fragment.getWaitingTopicAdapter().notifyDataSetChanged();
        fragment.getWaitingTopicAdapter().getLoadMoreImpl().setListLoading(false);
    }

    @Override
    public FeedResponse createBean() {
        return new WaitingTopicModel(this);
    }

    @Override
    public void onStart() {
        fragment.getWaitingTopicAdapter().getLoadMoreImpl().setListLoading(true);
    }

    @Override
    public void onFinish() {
        fragment.refreshHelper.stopRefreshDelayed();
        // Stored on the fragment, so a start more than 300000 ms later triggers loadData(true).
        fragment.lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);

        // 错误处理
        fragment.getWaitingTopicAdapter().getLoadMoreImpl().setListLoading(false);
    }
}
