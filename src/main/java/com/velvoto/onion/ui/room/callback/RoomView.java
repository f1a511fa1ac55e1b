package com.velvoto.onion.ui.room.callback;

/**
 * Display contract for the engine's events: channel joined, a side's video joined or went offline,
 * and the first local or remote video frame.
 */
public interface RoomView {
    void onChannelJoined();

    void onSideOffline(String side);

    void onFirstRemoteVideoFrame(int uid);

    void onFirstLocalVideoFrame();

    void onSideJoined(String side);
}
