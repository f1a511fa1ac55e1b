/*
 * Handles a string API reply: nothing happens on success, and a failed result shows the server's
 * message as a toast. It keeps a reference to a BroadcastTipDialog.
 */
package com.velvoto.onion.ui.room.dialog;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.ToastUtils;

final class SilentStringCallback extends BeanApiCallback<String> {
    final BroadcastTipDialog owner;

    SilentStringCallback(BroadcastTipDialog owner) {
        this.owner = owner;
    }

    /**
     * Success has no visible effect, so the user hears only of failures.
     */
    @Override
    public final void onSuccess(String s) {}

    @Override
    public final Class<String> getBeanClass() {
        return String.class;
    }

    @Override
    public final void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);
    }
}
