/*
 * Runnable that RtcEventListener posts once the red canvas user joins; it reports "red" to
 * onSideJoined on rtcManager's callback listener.
 */
package com.velvoto.onion.ui.room.session;

final class RedJoinedTask implements Runnable {
    final RtcEventListener eventListener;

    RedJoinedTask(RtcEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void run() {
        eventListener.rtcManager.rtcCallbackListener.onSideJoined("red");
    }
}
