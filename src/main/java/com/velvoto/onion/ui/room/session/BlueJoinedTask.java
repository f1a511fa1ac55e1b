/*
 * Runnable that RtcEventListener posts once the blue canvas user joins; it reports the "blue" side
 * to onSideJoined on rtcManager's callback listener.
 */
package com.velvoto.onion.ui.room.session;

final class BlueJoinedTask implements Runnable {
    final RtcEventListener eventListener;

    BlueJoinedTask(RtcEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void run() {
        eventListener.rtcManager.rtcCallbackListener.onSideJoined("blue");
    }
}
