/*
 * Turns NotifyFragment's list responses into adapter updates. onStart marks the list as loading,
 * onSuccess refreshes or appends the data, and both onSuccess and onResult clear the loading mark.
 * onFinish calls stopRefreshDelayed on the fragment's refresh helper.
 */
package com.velvoto.onion.ui.notify;

import android.view.View;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.NotifyListBean;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.util.CollectionUtils;

final class NotifyListCallback extends ModelApiCallback<NotifyListBean> {
    final NotifyFragment fragment;

    NotifyListCallback(NotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final NotifyListBean createBean() {
        return new NotifyListBean();
    }

    @Override
    public final void onSuccess(NotifyListBean notifyListBean) {
        // Only a clearing load can show emptyView. An appended page, even an empty one, hides it.
        boolean isEmpty = false;

        if (isClear()) {
            fragment.getAdapter().refresh(notifyListBean);
            isEmpty = CollectionUtils.isEmpty(notifyListBean.getList());
        } else {
            fragment.getAdapter().appendData(notifyListBean);
        }

        fragment.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        fragment.getAdapter().notifyDataSetChanged();
        fragment.getAdapter().getLoadMoreImpl().setListLoading(false);

        // The activity is told only after a successful load, and only while the fragment is
        // attached, because onDetach clears the listener.
        if (fragment.listener != null) {
            fragment.listener.onListLoaded();
        }
    }

    @Override
    public final void onStart() {
        fragment.getAdapter().getLoadMoreImpl().setListLoading(true);
    }

    @Override
    public final void onFinish() {
        fragment.refreshHelper.stopRefreshDelayed();
    }

    @Override
    public final void onResult(ApiResult result) {
        ToastUtils.showToast(result.getMsg(), 0, 0);
        // The error path also clears the loading flag set in onStart.
        fragment.getAdapter().getLoadMoreImpl().setListLoading(false);
    }
}
