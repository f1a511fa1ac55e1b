/*
 * Runnable posted after the RTC engine reports a successful join; it tells the callback listener,
 * if one is set when the task runs, and then asks rtcManager to refresh streams.
 */
package com.velvoto.onion.ui.room.session;

final class JoinChannelTask implements Runnable {
    final RtcEventListener eventListener;

    JoinChannelTask(RtcEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void run() {
        if (eventListener.rtcManager.rtcCallbackListener != null) {
            eventListener.rtcManager.rtcCallbackListener.onChannelJoined();
        }
        // refreshStreams runs even when no listener is set.
        eventListener.rtcManager.refreshStreams();
    }
}
