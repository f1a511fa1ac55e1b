/*
 * Handles the responses for one follow-list page request. It supplies the model object to fill. On
 * success it either replaces or extends the fragment's adapter data, depending on the clear flag
 * set before the request. The adapter's loading flag stays true from start until success or error,
 * and the pull-to-refresh indicator is stopped when the call finishes.
 */
package com.velvoto.onion.ui.others;

import android.view.View;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.AbstractUserPairList;
import com.velvoto.onion.model.session.DataSource;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.util.CollectionUtils;

final class FollowListCallback extends ModelApiCallback<AbstractUserPairList> {
    final FollowListFragment fragment;

    FollowListCallback(FollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(AbstractUserPairList model) {
        // The empty view shows only when a cleared reload returns no users. An appended page that
        // returns nothing leaves it hidden.
        boolean empty = false;
        if (isClear()) {
            fragment.getUserAdapter().reset(model);

            if (CollectionUtils.isEmpty(model.getList())) {
                empty = true;
            }
        } else {
            fragment.getUserAdapter().append(model);
        }

        fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.getUserAdapter().notifyDataSetChanged();
        fragment.getUserAdapter().getLoadMoreImpl().setListLoading(false);
    }

    @Override
    public final AbstractUserPairList createBean() {
        // Returns a model bound to this callback, so the model can read the fragment's list type
        // when it picks its cursor key.
        return new FollowListResponseModel(this);
    }

    @Override
    public final void onStart() {
        fragment.getUserAdapter().getLoadMoreImpl().setListLoading(true);
    }

    @Override
    public final void onFinish() {
        fragment.refreshHelper.stopRefreshDelayed();
    }

    @Override
    public final void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);

        fragment.getUserAdapter().getLoadMoreImpl().setListLoading(false);
    }
}
