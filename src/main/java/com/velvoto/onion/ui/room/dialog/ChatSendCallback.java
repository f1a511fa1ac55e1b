package com.velvoto.onion.ui.room.dialog;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.ToastUtils;

final class ChatSendCallback extends BeanApiCallback<String> {
    final ChatDialog owner;

    ChatSendCallback(ChatDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(String s) {
        // The response can arrive after the fragment is detached, when getFragmentManager()
        // returns null. dismissAllowingStateLoss() is called only while attached.
        if (owner.getFragmentManager() != null) {
            owner.dismissAllowingStateLoss();
        }
    }

    @Override
    public final Class<String> getBeanClass() {
        return String.class;
    }

    /**
     * Disabled for the whole request so repeated taps can't post twice. onFinish re-enables it
     * on both outcomes.
     */
    @Override
    public final void onStart() {
        owner.sendView.setEnabled(false);
    }

    @Override
    public final void onFinish() {
        owner.sendView.setEnabled(true);
    }

    @Override
    public final void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);
    }
}
