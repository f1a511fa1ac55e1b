/*
 * Runnable that carries the uid of a remote user whose first video frame arrived and hands that
 * uid to rtcManager's callback listener.
 */
package com.velvoto.onion.ui.room.session;

final class RemoteFrameTask implements Runnable {
    final RtcEventListener eventListener;
    final int uid;

    RemoteFrameTask(RtcEventListener eventListener, int uid) {
        this.eventListener = eventListener;
        this.uid = uid;
    }

    @Override
    public final void run() {
        eventListener.rtcManager.rtcCallbackListener.onFirstRemoteVideoFrame(uid);
    }
}
