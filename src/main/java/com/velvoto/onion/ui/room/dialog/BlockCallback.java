/*
 * Reports the outcome of a block request as a toast: a fixed success string on success, and the
 * server's message for any other result.
 */
package com.velvoto.onion.ui.room.dialog;

import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.ToastUtils;

final class BlockCallback extends BeanApiCallback<String> {
    final UserCardDialog owner;

    BlockCallback(UserCardDialog userCardDialog) {
        owner = userCardDialog;
    }

    @Override
    public final void onSuccess(String s) {
        ToastUtils.showToast(R.string.block_success);
    }

    @Override
    public final void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);
    }

    @Override
    public final Class<String> getBeanClass() {
        return String.class;
    }
}
