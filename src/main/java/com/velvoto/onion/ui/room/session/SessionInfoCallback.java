/*
 * Callback for a request returning JoinStatus: on success it passes the status to the presenter's
 * view through onTopicReady, skipping this when there is no view, and on error it shows the server
 * message as a toast.
 */
package com.velvoto.onion.ui.room.session;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.JoinStatus;
import com.velvoto.onion.util.ToastUtils;

public final class SessionInfoCallback extends BeanApiCallback<JoinStatus> {
    final RoomPresenter presenter;

    public SessionInfoCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(JoinStatus joinStatus) {
        if (presenter.view != null) {
            presenter.view.onTopicReady(joinStatus);
        }
    }

    @Override
    public final Class<JoinStatus> getBeanClass() {
        return JoinStatus.class;
    }

    @Override
    public final void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);
    }
}
