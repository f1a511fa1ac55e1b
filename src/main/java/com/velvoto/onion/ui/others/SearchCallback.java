/*
 * Receives the user-search response for SearchFragment and drives its views. onStart disables the
 * done button and marks the list as loading. onSuccess replaces or appends the adapter data,
 * depending on the clear flag, and then toggles the empty view. onFinish re-enables the button,
 * and createBean hands the base callback a SearchUserPager as the result object.
 */
package com.velvoto.onion.ui.others;

import android.view.View;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.AbstractUserPairList;
import com.velvoto.onion.model.session.DataSource;
import com.velvoto.onion.util.ToastUtils;

final class SearchCallback extends ModelApiCallback<AbstractUserPairList> {
    final SearchFragment fragment;

    SearchCallback(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public final void onSuccess(AbstractUserPairList pair) {
        // The fragment sets the clear flag before each new query, so a fresh search replaces the
        // old results instead of being added after them.
        if (isClear()) {
            fragment.getAdapter().reset(pair);
        } else {
            fragment.getAdapter().append(pair);
        }

        fragment.getAdapter().notifyDataSetChanged();
        fragment.getAdapter().getLoadMoreImpl().setListLoading(false);
        fragment.emptyView.setVisibility(fragment.getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final AbstractUserPairList createBean() {
        return new SearchUserPager(this);
    }

    @Override
    public final void onStart() {
        fragment.doneView.setEnabled(false);
        fragment.getAdapter().getLoadMoreImpl().setListLoading(true);
    }

    @Override
    public final void onFinish() {
        fragment.doneView.setEnabled(true);
        super.onFinish();
    }

    @Override
    public final void onResult(ApiResult e) {
        // An error shows its message as a toast and stops the loading indicator so the list does
        // not stay in the loading state.
        ToastUtils.showToast(e.getMsg(), 0, 0);
        fragment.getAdapter().getLoadMoreImpl().setListLoading(false);
    }
}
