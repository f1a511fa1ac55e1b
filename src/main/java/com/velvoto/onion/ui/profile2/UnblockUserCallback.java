/*
 * Handles the reply to one unblock request. It holds the event, whose user names the row to drop
 * from BlacklistFragment's list.
 */
package com.velvoto.onion.ui.profile2;

import android.view.View;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.bus.event.UnblockUserEvent;
import com.velvoto.onion.util.ToastUtils;

final class UnblockUserCallback extends BeanApiCallback<String> {
    final BlacklistFragment fragment;
    final UnblockUserEvent event;

    UnblockUserCallback(BlacklistFragment fragment, UnblockUserEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final Class<String> getBeanClass() {
        // The reply body is read as a plain String, which onSuccess does not look at; success
        // alone drives the removal.
        return String.class;
    }

    @Override
    public final void onSuccess(String bean) {
        // The row is removed only after the server confirms.
        fragment.ensureUserAdapter().removeItem(event.user);

        // Showing the empty view when the last row goes avoids another request.
        if (fragment.ensureUserAdapter().isEmpty()) {
            // The empty view is only shown here, never hidden.
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResult(ApiResult result) {
        // On failure the row stays and the server message is shown.
        ToastUtils.showToast(result.getMsg(), 0, 0);
    }
}
