/*
 * Applies responses from the hot-topic request to HotTopicFragment's FeedListAdapter. A clear load
 * resets the adapter after passing any inviter text to the event bus, while a later page is
 * appended. The empty view, the list and the loading flag are then updated. onFinish also stamps
 * the fragment's lastRefreshTime, which drives the stale-data reload in onStart.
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

final class HotTopicCallback extends ModelApiCallback<FeedResponse> {
    final HotTopicFragment owner;

    HotTopicCallback(HotTopicFragment owner) {
        this.owner = owner;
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
            owner.getHotTopicAdapter().reset(feedResponse);
        } else {
            owner.getHotTopicAdapter().append(feedResponse);
        }

        // Visibility follows the whole adapter, so an empty appended page leaves the existing rows
        // shown and the empty view hidden.
        owner.emptyView.setVisibility(owner.getHotTopicAdapter().isEmpty() ? View.VISIBLE : View.GONE);

        // 加载更多
        owner.getHotTopicAdapter().notifyDataSetChanged();
        // Ends the loading state opened in onStart; onResult does the same on an error.
        owner.getHotTopicAdapter().getLoadMoreImpl().setListLoading(false);
    }

    @Override
    public FeedResponse createBean() {
        return new HotTopicModel(this);
    }

    @Override
    public void onStart() {
        owner.getHotTopicAdapter().getLoadMoreImpl().setListLoading(true);
    }

    @Override
    public void onFinish() {
        owner.refreshHelper.stopRefreshDelayed();
        // For example, a request finishing at 1,000,000 ms makes onStart reload if the fragment is
        // next started after 1,300,000 ms.
        owner.lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);

        // 错误处理
        owner.getHotTopicAdapter().getLoadMoreImpl().setListLoading(false);
    }
}
