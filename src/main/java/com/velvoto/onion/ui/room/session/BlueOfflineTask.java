/*
 * Runnable posted by RtcEventListener when the blue canvas user goes offline; it passes "blue" to
 * onSideOffline on rtcManager's callback listener.
 */
package com.velvoto.onion.ui.room.session;

final class BlueOfflineTask implements Runnable {
    final RtcEventListener eventListener;

    BlueOfflineTask(RtcEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void run() {
        eventListener.rtcManager.rtcCallbackListener.onSideOffline("blue");
    }
}
