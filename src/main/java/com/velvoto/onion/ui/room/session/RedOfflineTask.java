/*
 * Runnable posted by RtcEventListener when the red canvas user goes offline; it passes "red" to
 * onSideOffline on rtcManager's callback listener.
 */
package com.velvoto.onion.ui.room.session;

final class RedOfflineTask implements Runnable {
    final RtcEventListener eventListener;

    RedOfflineTask(RtcEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void run() {
        eventListener.rtcManager.rtcCallbackListener.onSideOffline("red");
    }
}
