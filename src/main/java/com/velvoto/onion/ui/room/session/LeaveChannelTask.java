/*
 * Runnable posted after the channel is left on an exit request; it closes rtcManager's room exit
 * listener.
 */
package com.velvoto.onion.ui.room.session;

final class LeaveChannelTask implements Runnable {
    final RtcEventListener eventListener;

    LeaveChannelTask(RtcEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void run() {
        eventListener.rtcManager.roomExitListener.close();
    }
}
