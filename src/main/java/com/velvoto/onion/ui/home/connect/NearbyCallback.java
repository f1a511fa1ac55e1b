/*
 * Handles responses for the nearby-user list in NearbyUserFragment, replacing the adapter's data
 * on a clear load and appending otherwise. Unlike the following list, the empty view follows the
 * adapter's own emptiness after either kind of load. createBean gives each response a
 * NearbyUserModel.
 */
package com.velvoto.onion.ui.home.connect;

import android.view.View;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.AbstractUserPairList;
import com.velvoto.onion.model.session.DataSource;
import com.velvoto.onion.util.ToastUtils;

final class NearbyCallback extends ModelApiCallback<AbstractUserPairList> {
    final NearbyUserFragment fragment;

    NearbyCallback(NearbyUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AbstractUserPairList userFlow) {
        if (isClear()) {
            fragment.getNearbyAdapter().refresh(userFlow);
        } else {
            fragment.getNearbyAdapter().appendData(userFlow);
        }
        // For example, appending zero rows onto a non-empty list keeps the empty view hidden,
        // because the check reads the whole adapter.
        fragment.emptyView.setVisibility(fragment.getNearbyAdapter().isEmpty() ? View.VISIBLE : View.GONE);

        // 加载更多
        fragment.getNearbyAdapter().notifyDataSetChanged();
        // Cleared here and in onResult alike, pairing with onStart.
        fragment.getNearbyAdapter().getLoadMoreImpl().setListLoading(false);
    }

    @Override
    public AbstractUserPairList createBean() {
        return new NearbyUserModel(this);
    }

    @Override
    public void onStart() {
        fragment.getNearbyAdapter().getLoadMoreImpl().setListLoading(true);
    }

    @Override
    public void onFinish() {
        fragment.refreshHelper.stopRefreshDelayed();
    }

    @Override
    public void onResult(ApiResult e) {
        // Reports the failure text as a toast.
        ToastUtils.showToast(e.getMsg(), 0, 0);

        // 错误处理
        fragment.getNearbyAdapter().getLoadMoreImpl().setListLoading(false);
    }
}
