/*
 * Handles the reply to the invite code submission from InviteCodeDialog. Success closes the dialog
 * through its dismiss override, which also hides the keyboard. A failure shows the server message
 * and leaves the dialog open for another try.
 */
package com.velvoto.onion.view.dialog;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.ToastUtils;

/**
 * 邀请码回调
 */
final class InviteCodeCallback extends BeanApiCallback<String> {
    final InviteCodeDialog dialog;

    InviteCodeCallback(InviteCodeDialog inviteCodeDialog) {
        dialog = inviteCodeDialog;
    }

    @Override
    public final void onSuccess(String result) {
        dialog.dismiss();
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
