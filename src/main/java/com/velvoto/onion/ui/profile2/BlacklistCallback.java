/*
 * Handles each page of the blacklist requested by BlacklistFragment.loadData. onStart marks the
 * adapter's list state as loading. onSuccess replaces the rows when the clear flag marks a refresh
 * and appends them otherwise, then sets the empty view, redraws and clears the loading flag. An
 * error result shows a toast and clears the flag, and onFinish stops the refresh indicator.
 */
package com.velvoto.onion.ui.profile2;

import android.view.View;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.AbstractUserList;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.util.CollectionUtils;

final class BlacklistCallback extends ModelApiCallback<AbstractUserList> {
    final BlacklistFragment fragment;

    BlacklistCallback(BlacklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        fragment.ensureUserAdapter().getLoadMoreImpl().setListLoading(true);
    }

    @Override
    public final void onFinish() {
        fragment.refreshHelper.stopRefreshDelayed();
    }

    @Override
    public final void onSuccess(AbstractUserList userList) {
        // The empty view appears only after a refresh that returned no users; an appended page,
        // even an empty one, hides it and keeps the existing rows.
        boolean isEmpty = false;
        if (isClear()) {
            fragment.ensureUserAdapter().reset(userList);
            isEmpty = CollectionUtils.isEmpty(userList.getList());
        } else {
            fragment.ensureUserAdapter().append(userList);
        }

        fragment.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        fragment.ensureUserAdapter().notifyDataSetChanged();
        fragment.ensureUserAdapter().getLoadMoreImpl().setListLoading(false);
    }

    @Override
    public final AbstractUserList createBean() {
        return new BlacklistUserList(this);
    }

    @Override
    public final void onResult(ApiResult result) {
        ToastUtils.showToast(result.getMsg(), 0, 0);
        fragment.ensureUserAdapter().getLoadMoreImpl().setListLoading(false);
    }
}
