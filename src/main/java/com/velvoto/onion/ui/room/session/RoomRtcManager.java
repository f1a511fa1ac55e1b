/*
 * Owns the RTC engine for one room: it configures audio and video at construction, joins or leaves
 * the channel, and maps the session's red and blue seats onto two video canvases. Engine events go
 * to an RtcEventListener built with this manager, which shares the joined, leaving and exit flags
 * with it. Callers must set the live key before joinChannel and assign redCanvas and blueCanvas
 * before refreshStreams. Each refreshStreams call rebinds the canvases, sets the local mute state
 * and rebuilds the set of active uids from the current session bean.
 */
package com.velvoto.onion.ui.room.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velvoto.onion.App;
import com.velvoto.onion.core.PreferenceStore;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.session.SessionInfo;
import com.velvoto.onion.ui.room.callback.RoomCloseable;
import com.velvoto.onion.ui.room.callback.RoomView;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.util.FileUtils;
import com.velvoto.onion.util.StringUtils;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.xm.RtcEngineXM;
import io.agora.videoprp.AgoraYuvEnhancer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class RoomRtcManager {
    public final RtcEngineXM rtcEngine;
    public RoomModel roomModel;
    public AgoraYuvEnhancer yuvEnhancer;

    /**
     * Taken once from the session at construction; its liveID becomes the uid for joining, and its
     * uuid decides which seat is rendered locally.
     */
    private User currentUser;
    private String liveKey;
    /**
     * True only when the last joinChannel call got result 0 from the engine; requestExit uses it
     * to decide between leaving the channel and closing at once.
     */
    private boolean joined;
    /**
     * Set once leaveChannel has been called, so repeated exit requests do not leave twice;
     * joinChannel clears it.
     */
    private boolean leftChannel;
    public boolean exitRequested;
    boolean leaving;
    RoomCloseable roomExitListener;
    RoomView rtcCallbackListener;
    public VideoCanvas redCanvas;
    public VideoCanvas blueCanvas;

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Live IDs of the seated red and blue users and their audio users, rebuilt from scratch on
     * every refreshStreams; a HashSet keeps a user who is both seated and heard only once.
     */
    final Set<Integer> activeUids;

    public RoomRtcManager(Context context, RoomModel roomModel) {
        this.roomModel = roomModel;
        this.currentUser = Session.getInstance().getCurrentUser();
        this.activeUids = new HashSet<>();

        // Engine events are delivered to an RtcEventListener that holds this manager, which is how
        // the shared flags and listeners get their updates.
        rtcEngine = new RtcEngineXM(context, "YOUR_AGORA_APP_ID", 1, new RtcEventListener(this));
        rtcEngine.monitorHeadsetEvent(true);
        rtcEngine.monitorBluetoothHeadsetEvent(true);
        rtcEngine.enableVideo();
        // Local video and audio start muted; refreshStreams unmutes them only while the current
        // user is broadcasting.
        rtcEngine.muteLocalVideoStream(true);
        rtcEngine.muteLocalAudioStream(true);
        rtcEngine.setVideoProfile(32);
        rtcEngine.setPreferHeadset(true);
        rtcEngine.setEnableSpeakerphone(true);
        rtcEngine.enableAudioQualityIndication(true);
        rtcEngine.enableAudioVolumeIndication(-1, 3);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-HH:mm:ss", Locale.getDefault());
        File logDir = FileUtils.getLiveLogDir(App.getContext());
        // The log file is named "log-" plus a month-day-time stamp in the default locale, so each
        // engine instance writes its own file in the live log directory.
        File logFile = new File(logDir, "log-" + simpleDateFormat.format(new Date()));
        rtcEngine.setLogFile(logFile.getAbsolutePath());

        // The YUV enhancer is created only when the "video_pre_process" preference is on and
        // AppUtils.isJellyBeanOrLater() holds; otherwise yuvEnhancer stays null.
        if (PreferenceStore.getInstance().getBoolean("video_pre_process") && AppUtils.isJellyBeanOrLater()) {
            yuvEnhancer = new AgoraYuvEnhancer(context);
            yuvEnhancer.StartPreProcess();
            yuvEnhancer.SetSmoothnessFactor(10);
            yuvEnhancer.SetLighteningFactor(1.1f);
        }
    }

    public final void setRtcCallbackListener(RoomView listener) {
        this.rtcCallbackListener = listener;
    }

    public final void setRoomExitListener(RoomCloseable listener) {
        this.roomExitListener = listener;
    }

    public final void setLiveKey(String liveKey) {
        this.liveKey = liveKey;
    }

    public final boolean joinChannel(boolean isBroadcaster) {
        // Without a live key there is nothing to join: the engine is not touched and false is
        // returned, leaving joined unchanged.
        if (TextUtils.isEmpty(liveKey)) {
            return false;
        }

        // Both flags are reset so that a new join after an earlier leave can be left again by
        // requestExit.
        leftChannel = false;
        leaving = false;
        // 1 = broadcaster, 2 = audience
        rtcEngine.setClientRole(isBroadcaster ? 1 : 2);

        SessionInfo bean = roomModel.getSessionBean();
        // The current user's liveID is passed as the uid; joined becomes true only on a zero
        // return code.
        joined = rtcEngine.joinChannel(liveKey, bean.getRoomName(), "", currentUser.getLiveID()) == 0;
        return joined;
    }

    /**
     * With force, exitRequested is set, and when a leave is already under way or the channel was
     * never joined, the exit listener is closed at once, because no leave callback would follow.
     * In every other case, forced or not, the channel is left at most once.
     */
    public final void requestExit(boolean force) {
        if (force) {
            exitRequested = true;
            if (leaving || !joined) {
                if (roomExitListener != null) {
                    roomExitListener.close();
                }

                return;
            }
        }

        // Example: after a join, the first call sets leftChannel and calls leaveChannel, and a
        // second call finds leftChannel true and does nothing.
        if (!leftChannel && !leaving && joined) {
            leftChannel = true;
            rtcEngine.leaveChannel();
        }
    }

    /**
     * Precondition: redCanvas and blueCanvas are assigned, since bindCanvas reads and writes their
     * uid fields.
     */
    public final void refreshStreams() {
        SessionInfo bean = roomModel.getSessionBean();
        User redUser = bean.getRedUserBean();
        User blueUser = bean.getBlueUserBean();

        bindCanvas(redUser, redCanvas);
        bindCanvas(blueUser, blueCanvas);

        // Local streams follow the model's broadcasting state on every refresh, so a user who
        // leaves a seat is muted again.
        if (roomModel.isCurrentUserBroadcasting()) {
            rtcEngine.muteLocalVideoStream(false);
            rtcEngine.muteLocalAudioStream(false);
        } else {
            rtcEngine.muteLocalVideoStream(true);
            rtcEngine.muteLocalAudioStream(true);
        }
        User redAudioUser = bean.getRedAudioUserBean();
        User blueAudioUser = bean.getBlueAudioUserBean();

        // The set is cleared before refilling, so uids from an earlier seating do not linger.
        activeUids.clear();

        if (redAudioUser != null) {
            rtcEngine.muteRemoteAudioStream(redAudioUser.getLiveID(), false);
            activeUids.add(redAudioUser.getLiveID());
        }

        if (blueAudioUser != null) {
            rtcEngine.muteRemoteAudioStream(blueAudioUser.getLiveID(), false);
            activeUids.add(blueAudioUser.getLiveID());
        }
        
        if (redUser != null) {
            activeUids.add(redUser.getLiveID());
        }

        if (blueUser != null) {
            activeUids.add(blueUser.getLiveID());
        }

    }

    /**
     * Moves a canvas from the uid it last showed to the given user, or empties it when user is
     * null. A uid of 0 marks an empty canvas.
     */
    private void bindCanvas(User user, VideoCanvas canvas) {
        // The previous occupant's remote video and audio are muted when the seat is emptied or
        // changes hands. Example: a canvas on uid 5 rebound to a user with liveID 9 mutes 5, then
        // binds and unmutes 9.
        if (canvas.uid != 0 && (user == null || canvas.uid != user.getLiveID())) {
            rtcEngine.muteRemoteVideoStream(canvas.uid, true);
            rtcEngine.muteRemoteAudioStream(canvas.uid, true);
        }

        if (user == null) {
            canvas.uid = 0;
        } else if (StringUtils.equals(user.getUuid(), currentUser.getUuid())) {
            canvas.uid = user.getLiveID();
            rtcEngine.setupLocalVideo(canvas);
        } else {
            canvas.uid = user.getLiveID();
            rtcEngine.setupRemoteVideo(canvas);
            rtcEngine.muteRemoteVideoStream(user.getLiveID(), false);
            rtcEngine.muteRemoteAudioStream(user.getLiveID(), false);
        }
    }
}
