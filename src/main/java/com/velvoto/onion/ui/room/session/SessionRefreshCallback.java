/*
 * Handles reloads from RoomPresenter.reloadSession: the new room replaces the model's state, and
 * the view gets only onUserUpdated, not onUserReady. Failures are dropped with no toast.
 */
package com.velvoto.onion.ui.room.session;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.LiveRoom;

final class SessionRefreshCallback extends ModelApiCallback<LiveRoom> {
    final RoomPresenter presenter;

    SessionRefreshCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(LiveRoom liveRoom) {
        presenter.roomModel.applyBean(liveRoom);

        if (presenter.view != null) {
            presenter.view.onUserUpdated(liveRoom);
        }
    }

    @Override
    public final LiveRoom createBean() {
        return new LiveRoom();
    }

    @Override
    public final void onResult(ApiResult e) {
    }
}
