/*
 * Stand-in for Agora's io.agora.rtc.xm.IRtcEngineEventHandlerXM (the Agora SDK is not served): the
 * engine's callbacks, each a no-op that a subclass overrides.
 */
package io.agora.rtc.xm;

public abstract class IRtcEngineEventHandlerXM {
    public static class RtcStats {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }
}
