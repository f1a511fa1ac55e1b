/*
 * Handles the first live room load started by RoomPresenter.loadSession. A result is stored in the
 * room model before the view hears of it, so the view can read the model in onUserReady and
 * onUserUpdated. A failure shows the message and posts ExitStateEvent(true, false) on the shared
 * bus.
 */
package com.velvoto.onion.ui.room.session;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.model.LiveRoom;
import com.velvoto.onion.ui.room.event.ExitStateEvent;
import com.velvoto.onion.util.ToastUtils;

final class SessionJoinCallback extends ModelApiCallback<LiveRoom> {
    final RoomPresenter presenter;

    SessionJoinCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(LiveRoom liveRoom) {
        presenter.roomModel.applyBean(liveRoom);

        if (presenter.view != null) {
            presenter.view.onUserReady(liveRoom);
            presenter.view.onUserUpdated(liveRoom);
        }
    }

    @Override
    public final LiveRoom createBean() {
        return new LiveRoom();
    }

    @Override
    public final void onResult(ApiResult e) {
        ToastUtils.showToast(e.getMsg(), 0, 0);
        EventBus.getBus().post(new ExitStateEvent(true, false));
    }
}
