package com.velvoto.onion.ui.room.session;

import android.view.View;

import com.velvoto.onion.ui.room.callback.RoomView;
import com.velvoto.onion.util.StringUtils;

final class RoomRtcCallback implements RoomView {
    final RoomFragment room;

    RoomRtcCallback(RoomFragment room) {
        this.room = room;
    }

    @Override
    public final void showLoading() {
        room.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void hideLoading() {
        // Only the side seated by the current user loses its placeholder. Red is checked first, so
        // if both sides match, only red changes.
        if (room.redUser != null && room.currentUser != null && room.redUser.getLiveID() == room.currentUser.getLiveID()) {
            room.redSide.setPlaceholderVisible(false);
        } else if (room.blueUser != null && room.currentUser != null && room.blueUser.getLiveID() == room.currentUser.getLiveID()) {
            room.blueSide.setPlaceholderVisible(false);
        }
    }

    @Override
    public final void showError(int uid) {
        // Matched by live ID; a uid seated on neither side changes nothing.
        if (room.redUser != null && room.redUser.getLiveID() == uid) {
            room.redSide.setPlaceholderVisible(false);
        } else if (room.blueUser != null && room.blueUser.getLiveID() == uid) {
            room.blueSide.setPlaceholderVisible(false);
        }
    }

    @Override
    public final void showMessage(String flag) {
        // Any flag other than "red", null included, is treated as blue.
        if (StringUtils.equals(flag, "red")) {
            room.redSide.setPlaceholderVisible(true);
        } else {
            room.blueSide.setPlaceholderVisible(true);
        }
    }

    @Override
    public final void showTitle(String flag) {
        // As in showMessage, anything but "red" means the blue side.
        if (StringUtils.equals(flag, "red")) {
            room.redSide.setPlaceholderVisible(false);
        } else {
            room.blueSide.setPlaceholderVisible(false);
        }
    }
}
