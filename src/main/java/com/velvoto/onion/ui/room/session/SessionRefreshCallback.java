package com.velvoto.onion.ui.room.session;

import com.velvoto.onion.api.ApiException;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.LiveRoom;
import com.velvoto.onion.model.session.DataSource;

final class SessionRefreshCallback extends ModelApiCallback {
    final RoomPresenter presenter;

    SessionRefreshCallback(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        LiveRoom liveRoom = (LiveRoom) result;
        // The model is updated the same way as on a join, but the view only gets onUserUpdated.
        presenter.roomModel.applyBean(liveRoom);

        if (presenter.view != null) {
            presenter.view.onUserUpdated(liveRoom);
        }
    }

    @Override
    public final DataSource createBean() {
        return new LiveRoom();
    }

    @Override
    public final void onResult(ApiException e) {
    }
}
