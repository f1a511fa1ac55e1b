/*
 * Stand-in for Agora's io.agora.rtc.xm.RtcEngineXM (the Agora SDK is not served): a voice and video
 * engine with no device behind it. It keeps the settings it is given and answers joinChannel and
 * leaveChannel through its handler, with the channel and uid it was given. The handler is public, so
 * a test can play the engine's other callbacks (a remote user joining, leaving, a first frame).
 */
package io.agora.rtc.xm;

import android.content.Context;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngineXM {
    public final IRtcEngineEventHandlerXM handler;
    public String channel;
    public int uid;
    public int clientRole = 2;
    public boolean localVideoMuted;
    public boolean localAudioMuted;
    public String logFile;
    public boolean frontCamera = true;

    public RtcEngineXM(Context context, String appId, int mode, IRtcEngineEventHandlerXM handler) {
        this.handler = handler;
    }

    public int monitorHeadsetEvent(boolean monitor) {
        return 0;
    }

    public int monitorBluetoothHeadsetEvent(boolean monitor) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int setVideoProfile(int profile) {
        return 0;
    }

    public int setPreferHeadset(boolean prefer) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int enableAudioQualityIndication(boolean enabled) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int joinChannel(String key, String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        uid = optionalUid;
        // Called before joinChannel returns and with the uid as given, even 0; Agora calls back
        // later and assigns a uid for 0.
        handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        handler.onLeaveChannel(new IRtcEngineEventHandlerXM.RtcStats());
        return 0;
    }

    /** The local preview starts at once: its first frame is reported through the handler. */
    public int setupLocalVideo(VideoCanvas canvas) {
        // Reports the view's size, 0 before layout, where Agora reports the size of the first
        // camera frame.
        handler.onFirstLocalVideoFrame(canvas.view.getWidth(), canvas.view.getHeight(), 0);
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public void doDestroy() {
    }
}
