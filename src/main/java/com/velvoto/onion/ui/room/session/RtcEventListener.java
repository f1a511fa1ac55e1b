/*
 * Receives RTC engine events and turns them into room updates. Engine-side work, such as binding
 * remote video or muting audio, is done in the callback itself, while listener notifications are
 * wrapped in small Runnable tasks and posted to rtcManager.mainHandler. It keeps
 * rtcManager.leaving in step with channel membership and matches remote uids against the blue and
 * red canvases to tell the two sides apart.
 */
package com.velvoto.onion.ui.room.session;

import io.agora.rtc.xm.IRtcEngineEventHandlerXM;

final class RtcEventListener extends IRtcEngineEventHandlerXM {
    final RoomRtcManager rtcManager;

    RtcEventListener(RoomRtcManager rtcManager) {
        this.rtcManager = rtcManager;
    }

    @Override
    public final void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);

        // Cleared on each join or rejoin; onLeaveChannel is the only place here that sets it.
        rtcManager.leaving = false;
        rtcManager.mainHandler.post(new JoinChannelTask(this));
    }

    @Override
    public final void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);

        rtcManager.leaving = false;
        rtcManager.mainHandler.post(new RejoinChannelTask(this));
    }

    @Override
    public final void onUserJoined(final int uid, int elapsed) {
        if (uid == 0) {
            return;
        }

        // Blue is tested first, so if both canvases hold the same uid, only the blue side is bound
        // and reported; a uid matching neither canvas is ignored.
        if (uid == rtcManager.blueCanvas.uid) {
            // The remote view is bound even without a listener; only the notification depends on
            // one.
            rtcManager.rtcEngine.setupRemoteVideo(rtcManager.blueCanvas);
            if (rtcManager.rtcCallbackListener != null) {
                rtcManager.mainHandler.post(new BlueJoinedTask(this));
            }
        } else if (uid == rtcManager.redCanvas.uid) {
            rtcManager.rtcEngine.setupRemoteVideo(rtcManager.redCanvas);
            if (rtcManager.rtcCallbackListener != null) {
                rtcManager.mainHandler.post(new RedJoinedTask(this));
            }
        }
    }

    @Override
    public final void onUserOffline(final int uid, int reason) {
        // Unlike onUserJoined, nothing at all is done without a listener, since going offline only
        // produces a notification.
        if ((uid == 0) || (rtcManager.rtcCallbackListener == null)) {
            return;
        }

        if (uid == rtcManager.blueCanvas.uid) {
            rtcManager.mainHandler.post(new BlueOfflineTask(this));
        } else if (uid == rtcManager.redCanvas.uid) {
            rtcManager.mainHandler.post(new RedOfflineTask(this));
        }
    }

    @Override
    public final void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        if (rtcManager.rtcCallbackListener != null) {
            rtcManager.mainHandler.post(new LocalFrameTask(this));
        }
    }

    @Override
    public final void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed) {
        if (rtcManager.rtcCallbackListener != null) {
            rtcManager.mainHandler.post(new RemoteFrameTask(this, uid));
        }
    }

    @Override
    public final void onAudioQuality(int uid, int quality, short delay, short lost) {
        super.onAudioQuality(uid, quality, delay, lost);

        if (uid != 0) {
            // Runs on every quality report, so a uid added to or removed from activeUids is
            // unmuted or muted at its next report; with activeUids {5}, a report for uid 7 mutes
            // uid 7.
            rtcManager.rtcEngine.muteRemoteAudioStream(uid, !rtcManager.activeUids.contains(uid));
        }
    }

    @Override
    public final void onLeaveChannel(IRtcEngineEventHandlerXM.RtcStats stats) {
        rtcManager.leaving = true;

        // A leave without exitRequested only marks leaving, and the room exit listener is not
        // closed.
        if (rtcManager.exitRequested && (rtcManager.roomExitListener != null)) {
            rtcManager.mainHandler.post(new LeaveChannelTask(this));
        }
    }
}
