/*
 * Turns RTC engine events into view changes on the room: joining the channel hides the loading
 * view, and each side's video placeholder is hidden when that side's first frame arrives or it
 * rejoins, and shown again when it goes offline. Sides are matched either by comparing liveIDs
 * with the red and blue users or by a "red" flag string.
 */
package com.velvoto.onion.ui.room.session;

import android.view.View;

import com.velvoto.onion.ui.room.callback.RoomView;
import com.velvoto.onion.util.StringUtils;

final class RoomRtcCallback implements RoomView {
    final RoomViews room;

    RoomRtcCallback(RoomViews room) {
        this.room = room;
    }

    @Override
    public final void onChannelJoined() {
        room.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onFirstLocalVideoFrame() {
        // A local frame belongs to whichever seat the current user holds, matched by liveID, with
        // red tried first; a viewer who holds neither seat changes nothing.
        if (room.redUser != null && room.currentUser != null && room.redUser.getLiveID() == room.currentUser.getLiveID()) {
            room.redPartView.setPlaceholderVisible(false);
        } else if (room.blueUser != null && room.currentUser != null && room.blueUser.getLiveID() == room.currentUser.getLiveID()) {
            room.bluePartView.setPlaceholderVisible(false);
        }
    }

    @Override
    public final void onFirstRemoteVideoFrame(int uid) {
        // The uid from the engine is compared with each seated user's liveID, so a frame from any
        // other uid leaves both placeholders as they are.
        if (room.redUser != null && room.redUser.getLiveID() == uid) {
            room.redPartView.setPlaceholderVisible(false);
        } else if (room.blueUser != null && room.blueUser.getLiveID() == uid) {
            room.bluePartView.setPlaceholderVisible(false);
        }
    }

    @Override
    public final void onSideOffline(String flag) {
        if (StringUtils.equals(flag, "red")) {
            room.redPartView.setPlaceholderVisible(true);
        } else {
            room.bluePartView.setPlaceholderVisible(true);
        }
    }

    @Override
    public final void onSideJoined(String flag) {
        // As in onSideOffline, anything but "red" means the blue side.
        if (StringUtils.equals(flag, "red")) {
            room.redPartView.setPlaceholderVisible(false);
        } else {
            room.bluePartView.setPlaceholderVisible(false);
        }
    }
}
