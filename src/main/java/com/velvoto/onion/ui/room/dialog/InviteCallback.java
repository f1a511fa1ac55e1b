/*
 * Toasts the outcome of an invite request: a fixed success string, or the server's message on a
 * failed result.
 */
package com.velvoto.onion.ui.room.dialog;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.ToastUtils;

final class InviteCallback extends BeanApiCallback<String> {
    final InviteUserDialog owner;

    InviteCallback(InviteUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(String s) {
        // The string comes from the application context, not from the fragment. It still resolves
        // after InviteUserDialog is dismissed, which happens right after the post.
        ToastUtils.showToast(App.getContext().getString(R.string.connect_invite_success), 0, 0);
    }

    @Override
    public final Class<String> getBeanClass() {
        return String.class;
    }

    @Override
    public final void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);
    }
}
