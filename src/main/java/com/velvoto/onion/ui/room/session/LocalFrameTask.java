/*
 * Runnable that forwards the engine's first local video frame to rtcManager's callback listener,
 * without the width, height and elapsed values the engine reported.
 */
package com.velvoto.onion.ui.room.session;

final class LocalFrameTask implements Runnable {
    final RtcEventListener eventListener;

    LocalFrameTask(RtcEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void run() {
        eventListener.rtcManager.rtcCallbackListener.onFirstLocalVideoFrame();
    }
}
