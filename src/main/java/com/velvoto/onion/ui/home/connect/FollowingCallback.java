/*
 * Handles responses for the following-user list. Depending on the clear flag set before the
 * request, a result either replaces or extends the FollowingUserFragment adapter, and then the
 * empty view and the adapter's loading flag are updated. createBean gives the response a
 * FollowingUserModel, and onFinish stops the fragment's refresh indicator.
 */
package com.velvoto.onion.ui.home.connect;

import android.view.View;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.AbstractUserPairList;
import com.velvoto.onion.model.session.DataSource;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.util.CollectionUtils;

final class FollowingCallback extends ModelApiCallback<AbstractUserPairList> {
    final FollowingUserFragment fragment;
    FollowingCallback(FollowingUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AbstractUserPairList userFlow) {
        // Stays false on an append, so a later page never shows the empty view; only a first-page
        // load whose list is empty does.
        boolean isEmpty = false;
        if (isClear()) {
            fragment.getFollowingAdapter().refresh(userFlow);
            isEmpty = CollectionUtils.isEmpty(userFlow.getList());
        } else {
            fragment.getFollowingAdapter().appendData(userFlow);
        }
        fragment.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // 加载更多
        fragment.getFollowingAdapter().notifyDataSetChanged();
        // The loading flag set in onStart is cleared here and in onResult, so it is cleared on
        // success and on error.
        fragment.getFollowingAdapter().getLoadMoreImpl().setListLoading(false);
    }

    @Override
    public AbstractUserPairList createBean() {
        return new FollowingUserModel(this);
    }

    @Override
    public void onStart() {
        fragment.getFollowingAdapter().getLoadMoreImpl().setListLoading(true);
    }

    @Override
    public void onFinish() {
        fragment.refreshHelper.stopRefreshDelayed();
    }

    @Override
    public void onResult(ApiResult e) {
        // Shows the failed result's message text as a toast.
        ToastUtils.showToast(e.getMsg(), 0, 0);

        // 错误处理
        fragment.getFollowingAdapter().getLoadMoreImpl().setListLoading(false);
    }
}
