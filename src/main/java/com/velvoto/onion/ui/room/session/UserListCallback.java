/*
 * The PollingCallback used as RoomPresenter.likersCallback. Each successful BattleUsers response
 * replaces the contents of the red and blue audience adapters with the returned lists, which are
 * read from roomModel at the moment the response arrives.
 */
package com.velvoto.onion.ui.room.session;

import com.velvoto.onion.model.BattleUsers;

final class UserListCallback extends PollingCallback {
    final RoomPresenter presenter;

    UserListCallback(RoomPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BattleUsers battleUsers) {
        RoomModel roomModel = presenter.roomModel;
        roomModel.redAudienceAdapter.replaceAll(battleUsers.getRedUserList());
        roomModel.blueAudienceAdapter.replaceAll(battleUsers.getBlueUserList());
    }
}
