/*
 * Hosts a two-sided red/blue live room for one topic uuid, wiring a RoomPresenter, RoomViews and
 * RoomRtcManager that all share one RoomModel. onCreate builds them and asks the presenter to load
 * the session; the presenter answers through the RoomListener callbacks, which fill the views and
 * join the video channel. Bus events reach the @Subscribe handlers only between onResume and
 * onPause, where the activity registers and unregisters itself. Back presses, the cancel button
 * and posted ExitStateEvents all go through roomExitEvent, which counts attempts in exitCount, and
 * close() dismisses the exit loading dialog and finishes.
 */
package com.velvoto.onion.ui.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ActionEvent;
import com.velvoto.onion.bus.event.EmptyEvent;
import com.velvoto.onion.bus.event.ToastEvent;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.model.BattleResult;
import com.velvoto.onion.model.JoinStatus;
import com.velvoto.onion.model.LiveRoom;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.session.Comment;
import com.velvoto.onion.model.session.SessionInfo;
import com.velvoto.onion.service.GiftSendService;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.others.SchemeActivity;
import com.velvoto.onion.ui.others.WebViewActivity;
import com.velvoto.onion.ui.room.callback.RoomCloseable;
import com.velvoto.onion.ui.room.callback.RoomListener;
import com.velvoto.onion.ui.room.dialog.BroadcastTipDialog;
import com.velvoto.onion.ui.room.dialog.ChatDialog;
import com.velvoto.onion.ui.room.dialog.DevMessageDialog;
import com.velvoto.onion.ui.room.dialog.ExitLoadingDialog;
import com.velvoto.onion.ui.room.dialog.ExitRoomDialog;
import com.velvoto.onion.ui.room.dialog.GiftDialog;
import com.velvoto.onion.ui.room.dialog.GuideDiamondDialog;
import com.velvoto.onion.ui.room.dialog.InviteUserDialog;
import com.velvoto.onion.ui.room.dialog.RechargeAlertDialog;
import com.velvoto.onion.ui.room.dialog.SessionResultDialog;
import com.velvoto.onion.ui.room.dialog.ShareEventDialog;
import com.velvoto.onion.ui.room.dialog.TopicPriceDialog;
import com.velvoto.onion.ui.room.dialog.UserCardDialog;
import com.velvoto.onion.ui.room.event.ConnectSocketEvent;
import com.velvoto.onion.ui.room.event.LoadLikersEvent;
import com.velvoto.onion.ui.room.event.ExitStateEvent;
import com.velvoto.onion.ui.room.event.GiftShowEvent;
import com.velvoto.onion.ui.room.event.IndexedTextEvent;
import com.velvoto.onion.ui.room.event.OpenGiftDialogEvent;
import com.velvoto.onion.ui.room.event.AudienceCountEvent;
import com.velvoto.onion.ui.room.event.RefreshEvent;
import com.velvoto.onion.ui.room.event.SwitchCameraEvent;
import com.velvoto.onion.ui.room.event.RoomSession;
import com.velvoto.onion.ui.room.event.OpenChatDialogEvent;
import com.velvoto.onion.ui.room.event.SupportRateEvent;
import com.velvoto.onion.ui.room.event.JoinSideEvent;
import com.velvoto.onion.ui.room.event.SendGiftEvent;
import com.velvoto.onion.ui.room.event.SocketUrlEvent;
import com.velvoto.onion.ui.room.event.DevMessageEvent;
import com.velvoto.onion.ui.room.event.CommentEvent;
import com.velvoto.onion.ui.room.session.BlueUserClickListener;
import com.velvoto.onion.ui.room.session.PollingCallback;
import com.velvoto.onion.ui.room.session.RedFollowClickListener;
import com.velvoto.onion.ui.room.session.RoomViews;
import com.velvoto.onion.ui.room.session.SessionInfoCallback;
import com.velvoto.onion.ui.room.session.RoomModel;
import com.velvoto.onion.ui.room.session.RoomPresenter;
import com.velvoto.onion.ui.room.session.RoomRtcManager;
import com.velvoto.onion.ui.room.session.ShareHelper;
import com.velvoto.onion.ui.room.socket.SessionSocketService;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.util.FragmentUtils;
import com.velvoto.onion.util.NetworkUtils;
import com.velvoto.onion.util.NotificationHelper;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.dialog.MessageDialog;
import com.velvoto.onion.view.util.ViewUtils;
import com.velvoto.onion.view.widget.RoomInfoBar;
import com.velvoto.onion.view.widget.follow.FollowAnchorButton;

import io.agora.rtc.video.VideoCanvas;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public class RoomActivity extends BaseActivity implements RoomListener, RoomCloseable {
    /**
     * Local broadcast action that sessionCompleteReceiver is registered for in onCreate; on each
     * such broadcast the receiver requests the finished session's result.
     */
    private static final String INTENT_ACTION_SESSION_COMPLETE = "RoomActivity.INTENT_ACTION_SESSION_COMPLETE";

    private static final String KEY_TOPIC_UUID = "topic_uuid";
    private static final String KEY_SHOW_BROADCAST_TIP = "show_broadcast_tip";

    private String topicUuid;
    private boolean showBroadcastTip;
    private User initialUser;
    /**
     * Counts exits that roomExitEvent handled past its confirmation dialog. A value above 0 marks
     * later exit requests and the result dialog as following an earlier attempt, and it blocks the
     * soft exit path there. Package-private because ExitClickListener reads it.
     */
    int exitCount;

    /**
     * Set by onUserReady; until then onResume posts no RefreshEvent, so resuming before the first
     * load triggers no reload.
     */
    private boolean liveStarted;

    /**
     * The one model handed to the presenter, views and rtc manager in onCreate, so the session,
     * topic and chat and audience adapters they read are the same objects.
     */
    private RoomModel roomState = new RoomModel();
    private RoomViews roomViews;
    /**
     * Package-private because SessionResultReceiver reads it to build its callback.
     */
    RoomPresenter sessionPresenter;
    private RoomRtcManager rtcManager;
    /**
     * Holds this activity from field initialization; it is registered in onCreate only after the
     * presenter exists, and unregistered in onDestroy.
     */
    private BroadcastReceiver sessionCompleteReceiver = new SessionResultReceiver(this);
    private ShareHelper shareHelper;

    /**
     * Intent for a topic with no broadcast tip and no invited user, for callers that launch it
     * themselves.
     */
    public static Intent newIntent(Context context, String topicUuid) {
        return buildIntent(context, topicUuid, false, null);
    }

    /**
     * NEW_TASK lets a non-activity context start the room. The optional user travels as fastjson
     * text under "user", and onCreate parses it back into initialUser, which later opens the
     * invite dialog.
     */
    private static Intent buildIntent(Context context, String topicUuid, boolean showBroadcastTip, User user) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_TOPIC_UUID, topicUuid);
        intent.putExtra(KEY_SHOW_BROADCAST_TIP, showBroadcastTip);
        if (user != null) {
            intent.putExtra("user", JSON.toJSONString(user));
        }
        return intent;
    }

    /**
     * Starts the room at once with the same defaults as newIntent.
     */
    public static void start(Context context, String topicUuid) {
        startRoom(context, topicUuid, false, null);
    }

    public static void startRoom(Context context, String topicUuid, boolean showBroadcastTip, User user) {
        context.startActivity(buildIntent(context, topicUuid, showBroadcastTip, user));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载传入参数
        topicUuid = getIntent().getStringExtra(KEY_TOPIC_UUID);
        // The default true applies only to intents not built by buildIntent, which always writes
        // this extra.
        showBroadcastTip = getIntent().getBooleanExtra(KEY_SHOW_BROADCAST_TIP, true);
        // With no topic there is nothing to load, so the activity finishes before any component
        // exists. Finishing inside onCreate goes straight to onDestroy without onResume or
        // onPause, which is why onDestroy null-checks the presenter and rtc manager.
        if (TextUtils.isEmpty(topicUuid)) {
            finish();
            return;
        }
        String userJson = getIntent().getStringExtra("user");
        if (!TextUtils.isEmpty(userJson)) {
            initialUser = JSON.parseObject(userJson, User.class);
        }

        // The socket service runs for the life of the room; onDestroy stops it, and a full exit in
        // roomExitEvent stops it earlier.
        SessionSocketService.start();

        // UI
        setContentView(R.layout.activity_room);
        // The cancel button feeds the same exit flow as a back press with an empty back stack.
        findViewById(R.id.cancel).setOnClickListener(new ExitClickListener(this));

        // components
        sessionPresenter = new RoomPresenter(this, roomState);
        roomViews = new RoomViews(this, roomState);
        // Building the rtc manager can throw SecurityException when a permission is missing; the
        // message becomes a toast and the activity finishes. The presenter and views already exist
        // then, so onDestroy still quits the session but skips all rtc cleanup.
        try {
            rtcManager = new RoomRtcManager(this, roomState);
        } catch (SecurityException e) {
            ToastUtils.showToast(AppUtils.getPermissionErrorMessage(e.getMessage()), 0, 1);
            finish();
            return;
        }
        rtcManager.setRoomExitListener(this);
        // Engine callbacks go to a listener supplied by roomViews, so rtc events update the views
        // directly.
        rtcManager.setRtcCallbackListener(roomViews.getRtcCallbackListener());

        // component layout
        View view = findViewById(R.id.root_layout);
        // The views are handed into RoomViews' fields here rather than looked up by it; they must
        // be set before onResume and the presenter callbacks, which read loadingView,
        // contentLayout, infoBar and the part views.
        roomViews.contentLayout = view.findViewById(R.id.room_content_layout);
        roomViews.loadingView = view.findViewById(R.id.loading);
        roomViews.redPartView.bindViews(view.findViewById(R.id.room_red_part_layout));
        roomViews.bluePartView.bindViews(view.findViewById(R.id.room_blue_part_layout));
        roomViews.infoBar = (RoomInfoBar) view.findViewById(R.id.room_info_bar);
        roomViews.redFollowButton = (FollowAnchorButton) view.findViewById(R.id.follow_red_anchor_button);
        roomViews.blueFollowButton = (FollowAnchorButton) view.findViewById(R.id.follow_blue_anchor_button);
        roomViews.audienceCountView = (TextView) view.findViewById(R.id.audience_count_view);

        // register
        shareHelper = new ShareHelper();
        // The share helper is registered on the bus beside the activity in onResume. After this
        // the first session load starts, and the session-complete receiver is registered last,
        // after every early return, so a broadcast always finds a presenter.
        shareHelper.initShareSdk(this);

        // 初始化房间
        sessionPresenter.loadSession(topicUuid);

        // 监听会话结束
        LocalBroadcastManager.getInstance(this).registerReceiver(sessionCompleteReceiver, new IntentFilter(INTENT_ACTION_SESSION_COMPLETE));
    }

    /**
     * Hides the system bars again each time the window regains focus, for example when a dialog
     * closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            AppUtils.hideSystemUi(getWindow());
        }
    }

    /**
     * An empty topic is ignored, and the same topic leaves the room as it is. For a different
     * topic every dialog is closed, the current channel is left with requestExit(false), and
     * topicUuid is replaced before the load, so later reloads, notifications and result requests
     * use the new topic.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String newTopicUuid = intent.getStringExtra(KEY_TOPIC_UUID);
        if (TextUtils.isEmpty(newTopicUuid)) {
            return;
        }

        if (!StringUtils.equals(newTopicUuid, topicUuid)) {
            FragmentUtils.dismissAllDialogs(getSupportFragmentManager());
            rtcManager.requestExit(false);
            topicUuid = newTopicUuid;
            sessionPresenter.loadSession(newTopicUuid);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // subscribe to bus events
        EventBus.getBus().register(this);
        // The timer and both like threads run only while visible, matching the stops in onPause.
        roomViews.infoBar.timerView.startTimer();
        roomViews.redPartView.likeLayout.startThread();
        roomViews.bluePartView.likeLayout.startThread();
        EventBus.getBus().register(shareHelper);
        // onPause makes a broadcaster leave the channel, so coming back rejoins it as broadcaster.
        if (rtcManager.roomModel.isCurrentUserBroadcasting()) {
            rtcManager.joinChannel(true);
        }
        // Removes the notification onPause may have posted.
        NotificationHelper.cancelRoomNotification();

        if (liveStarted) {
            // 刷新直播页面
            EventBus.getBus().post(new RefreshEvent());
        }
    }

    /**
     * Mirrors onResume. If no exit is under way, a broadcaster leaves the channel and gets a
     * "broadcasting" notification. A viewer's channel is not touched, and the viewer gets a
     * "watching" notification only when the session bean exists and has a red or a blue user. With
     * a null session or no anchors, no notification is shown.
     */
    @Override
    protected void onPause() {
        // unsubscribe from bus events
        EventBus.getBus().unregister(this);
        roomViews.infoBar.timerView.stopTimer();
        roomViews.redPartView.likeLayout.stopThread();
        roomViews.bluePartView.likeLayout.stopThread();
        EventBus.getBus().unregister(shareHelper);
        if (!rtcManager.exitRequested) {
            if (rtcManager.roomModel.isCurrentUserBroadcasting()) {
                rtcManager.requestExit(false);
                NotificationHelper.showRoomNotification(topicUuid, App.getContext().getString(R.string.notification_broadcasting));
            } else {
                boolean hasAnchor = false;
                SessionInfo sessionBean = rtcManager.roomModel.getSessionBean();
                if (sessionBean != null) {
                    User redUserBean = sessionBean.getRedUserBean();
                    User blueUserBean = sessionBean.getBlueUserBean();
                    if (redUserBean != null || blueUserBean != null) {
                        hasAnchor = true;
                    }
                }
                if (hasAnchor) {
                    NotificationHelper.showRoomNotification(topicUuid, App.getContext().getString(R.string.notification_watching));
                }
            }
        }
        super.onPause();
    }

    /**
     * The receiver is unregistered first. The rtc teardown cancels the room notification, leaves
     * the channel, stops YUV pre-processing when an enhancer exists, and destroys the engine last.
     * The socket service is stopped in every case, even when onCreate finished early.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionCompleteReceiver);
        if (sessionPresenter != null) {
            sessionPresenter.quitSession();
        }
        if (rtcManager != null) {
            NotificationHelper.cancelRoomNotification();
            rtcManager.requestExit(false);
            if (rtcManager.yuvEnhancer != null) {
                rtcManager.yuvEnhancer.StopPreProcess();
            }
            rtcManager.rtcEngine.doDestroy();
        }
        SessionSocketService.stop();
        super.onDestroy();
    }

    @Override
    public final void onRefresh() {
        // Empties the audience and chat lists, then shows the loading state.
        // Placeholders and an audience count of 0 stay until onUserUpdated makes the content
        // visible again.
        roomState.redAudienceAdapter.clearItems();
        roomState.blueAudienceAdapter.clearItems();
        roomState.redChatAdapter.clearItems();
        roomState.blueChatAdapter.clearItems();

        roomViews.loadingView.setVisibility(View.VISIBLE);
        roomViews.contentLayout.setVisibility(View.GONE);
        roomViews.redPartView.setPlaceholderVisible(true);
        roomViews.redPartView.setVideoPlaceholderText(R.string.anchor_video_fetching);
        roomViews.bluePartView.setPlaceholderVisible(true);
        roomViews.bluePartView.setVideoPlaceholderText(R.string.anchor_video_fetching);
        roomViews.setAudienceCount(0);
    }

    @Override
    public final void onUserReady(LiveRoom liveRoom) {
        // A first load that answers after the user left is dropped, like onUserUpdated's.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        liveStarted = true;
        // The live key and both video canvases are stored on rtcManager before joinChannel, whose
        // argument is true only when the current user is broadcasting.
        rtcManager.setLiveKey(liveRoom.getLiveKey());

        // 绑定视频界面
        SurfaceView redSurfaceView = roomViews.getRedSurfaceView();
        SurfaceView blueSurfaceView = roomViews.getBlueSurfaceView();
        rtcManager.redCanvas = new VideoCanvas(redSurfaceView);
        rtcManager.blueCanvas = new VideoCanvas(blueSurfaceView);

        rtcManager.joinChannel(roomState.isCurrentUserBroadcasting());

        // ConnectSocketEvent opens the room socket with the server's URL. LoadLikersEvent reaches
        // updateLikeUser below for the first likers request.
        EventBus.getBus().post(new ConnectSocketEvent(liveRoom.getWebSocketUrl()));
        EventBus.getBus().post(new LoadLikersEvent());

        // 显示邀请窗口
        if (initialUser != null) {
            // Shown only when the activity was started with a user.
            FragmentUtils.addFragmentIfAbsent(InviteUserDialog.newInstance(initialUser, topicUuid), InviteUserDialog.class, getSupportFragmentManager());
        }

        // Shown unless the intent set the tip extra to false.
        if (showBroadcastTip) {
            FragmentUtils.addFragmentIfAbsent(BroadcastTipDialog.newInstance(), BroadcastTipDialog.class, getSupportFragmentManager());
        }
    }

    /**
     * Refreshes the streams and the whole room UI from the model's session. The session bean is
     * used without a null check, so this must only run once the model holds one. The users are
     * copied into both RoomViews and the info bar.
     */
    @Override
    public final void onUserUpdated(LiveRoom liveRoom) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        rtcManager.refreshStreams();

        roomViews.contentLayout.setVisibility(View.VISIBLE);
        SessionInfo sessionBean = roomViews.roomModel.getSessionBean();
        roomViews.redUser = sessionBean.getRedUserBean();
        roomViews.blueUser = sessionBean.getBlueUserBean();

        RoomInfoBar infoBar = roomViews.infoBar;
        infoBar.roomType = roomViews.roomModel.getMode();
        // Mode "cp" picks the cp icon; any other mode gets the pk icon.
        infoBar.roomTypeView.setImageResource(StringUtils.equals(infoBar.roomType, "cp") ? R.drawable.ic_cp_session_detail : R.drawable.ic_pk_session_detail);
        infoBar.redUser = sessionBean.getRedUserBean();
        if (infoBar.redUser != null) {
            infoBar.redUserNameView.setText(infoBar.redUser.getName());
            infoBar.redAvatarView.setImageURI(ImageUrls.getImageUrl(infoBar.redUser.getAvatar_uuid(), ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_48)));
        } else {
            // A side with no user shows an em dash and clears its avatar.
            infoBar.redUserNameView.setText("\u2014");
            infoBar.redAvatarView.setImageURI((Uri) null);
        }
        infoBar.blueUser = sessionBean.getBlueUserBean();
        if (infoBar.blueUser != null) {
            infoBar.blueUserNameView.setText(infoBar.blueUser.getName());
            infoBar.blueAvatarView.setImageURI(ImageUrls.getImageUrl(infoBar.blueUser.getAvatar_uuid(), ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_48)));
        } else {
            infoBar.blueUserNameView.setText("\u2014");
            infoBar.blueAvatarView.setImageURI((Uri) null);
        }
        infoBar.setVoteInfo(sessionBean.getRedCoinCount(), sessionBean.getBlueCoinCount(), sessionBean.getSupportRate());
        // The timer is shown only when both sides have users. In "cp" mode it uses time mode 0
        // with the session start time; in any other mode it uses time mode 1 with the session end
        // time. With one user missing, the timer is hidden.
        if (infoBar.redUser != null && infoBar.blueUser != null) {
            infoBar.timerView.setVisibility(View.VISIBLE);
            if (StringUtils.equals(infoBar.roomType, "cp")) {
                infoBar.timerView.setTimeMode(0);
                infoBar.timerView.setTimeAndStart(sessionBean.getSessionStartTime());
            } else {
                infoBar.timerView.setTimeMode(1);
                infoBar.timerView.setTimeAndStart(sessionBean.getSessionEndTime());
            }
        } else {
            infoBar.timerView.setVisibility(View.GONE);
        }

        // The part views refresh after the users are copied. The follow buttons get new click
        // listeners on every update, replacing the previous ones.
        roomViews.bluePartView.refreshSession();
        roomViews.redPartView.refreshSession();
        roomViews.redFollowButton.setFollowState(sessionBean.getRedXuserBean());
        roomViews.redFollowButton.setOnClickListener(new RedFollowClickListener(roomViews));
        roomViews.blueFollowButton.setFollowState(sessionBean.getBlueXuserBean());
        roomViews.blueFollowButton.setOnClickListener(new BlueUserClickListener(roomViews));

        // SocketUrlEvent carries the URL again on each update, whereas ConnectSocketEvent is sent
        // only from onUserReady.
        EventBus.getBus().post(new SocketUrlEvent(liveRoom.getWebSocketUrl()));

        // The diamond guide goes only to non-broadcasters, and only when the server flags the
        // new-user tip.
        if (!roomState.isCurrentUserBroadcasting() && liveRoom.isShowNewUserTip()) {
            FragmentUtils.addFragmentIfAbsent(GuideDiamondDialog.newInstance(), GuideDiamondDialog.class, getSupportFragmentManager());
        }
    }

    /**
     * Joined: the engine switches to client role 1 and the session reloads so the model reflects
     * the join. Not joined: all dialogs close and a MessageDialog shows the reason with the
     * server's next-action text and URI.
     */
    @Override
    public final void onTopicReady(JoinStatus joinStatus) {
        if (joinStatus.isJoined()) {
            // broadcaster role
            rtcManager.rtcEngine.setClientRole(1);
            sessionPresenter.reloadSession(topicUuid);
        } else {
            FragmentUtils.dismissAllDialogs(getSupportFragmentManager());
            FragmentUtils.addFragmentIfAbsent(
                    MessageDialog.newInstance(joinStatus.getReason(), joinStatus.getNext_action_text(), joinStatus.getNext_action_uri()),
                    MessageDialog.class,
                    getSupportFragmentManager());
        }
    }

    /**
     * Every open dialog is closed before the result dialog, which also receives whether an exit
     * was already attempted.
     */
    @Override
    public final void onSessionReady(BattleResult result) {
        // 页面可能被移除
        if (isDestroyed() || isFinishing()) {
            return;
        }

        FragmentUtils.dismissAllDialogs(getSupportFragmentManager());
        SessionResultDialog resultFragment = SessionResultDialog.newInstance(result, exitCount > 0);
        FragmentUtils.addFragmentIfAbsent(resultFragment, SessionResultDialog.class, getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // With no fragment back-stack entries, back starts the exit flow with the same event as
        // the cancel button; otherwise it pops the back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            roomExitEvent(new ExitStateEvent(exitCount > 0, false));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Ends the room. It finds the exit loading dialog by its class-name tag and dismisses it with
     * dismissAllowingStateLoss, which does not throw if state was already saved. It then calls
     * AppUtils.openHomeIfRoot and finishes.
     */
    @Override
    public final void close() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager != null) {
            Fragment fragment = supportFragmentManager.findFragmentByTag(ExitLoadingDialog.class.getName());
            if (fragment != null && fragment instanceof android.support.v4.app.DialogFragment) {
                ((android.support.v4.app.DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        AppUtils.openHomeIfRoot(this);
        finish();
    }

    /**
     * A broadcaster whose event lacks exitRoom only gets the confirmation dialog, and exitCount
     * stays unchanged. Any other event closes all dialogs, quits the session, then picks one of
     * two exits. The soft exit, only requestExit(false), needs a broadcaster with both users,
     * closeTopic set, exitCount at 0 and a network. Every other case shows the loading dialog,
     * calls requestExit(true) and stops the socket service. Example: a broadcaster with both users
     * sends exitRoom and closeTopic true with the network up. At exitCount 0 this takes the soft
     * exit; the same event again finds exitCount 1 and takes the full exit.
     */
    @Subscribe
    public void roomExitEvent(ExitStateEvent event) {
        if (roomState.isCurrentUserBroadcasting() && !event.exitRoom) {
            FragmentUtils.addFragmentIfAbsent(ExitRoomDialog.newInstance(), ExitRoomDialog.class, getSupportFragmentManager());
        } else {
            FragmentUtils.dismissAllDialogs(getSupportFragmentManager());
            sessionPresenter.quitSession();

            if (roomState.isCurrentUserBroadcasting() && roomState.hasBothUsers() && event.closeTopic && exitCount <= 0 && NetworkUtils.isNetworkAvailable()) {
                rtcManager.requestExit(false);
            } else {
                // 关闭房间
                FragmentUtils.addFragmentIfAbsent(ExitLoadingDialog.newInstance(), ExitLoadingDialog.class, getSupportFragmentManager());
                rtcManager.requestExit(true);
                SessionSocketService.stop();
            }

            // Counted on both exit paths, so any request after a counted one takes the full exit.
            exitCount++;
        }
    }

    @Subscribe
    public void joinSessionEvent(JoinSideEvent event) {
        // A free topic (price <= 0) or an event already marked confirmed posts the join at once. A
        // paid topic first opens TopicPriceDialog with the standpoint and the price. The request
        // is skipped while already broadcasting.
        int price = roomState.getTopicBean().getConnect_price();
        if (event.confirmed || price <= 0) {
            RoomPresenter presenter = sessionPresenter;
            if (!presenter.isCurrentUserBroadcasting()) {
                // The session and topic beans are read without null checks, so a join needs a
                // loaded session.
                String sessionUuid = presenter.roomModel.getSessionBean().getUuid();
                String joinTopicUuid = presenter.roomModel.getTopicBean().getUuid();
                String standpoint = event.standpoint;
                SessionInfoCallback callback = new SessionInfoCallback(presenter);
                RequestParams params = new RequestParams();
                params.put("session_uuid", sessionUuid);
                params.put("topic_uuid", joinTopicUuid);
                params.put("standpoint", standpoint);
                // Sends session_uuid, topic_uuid and the chosen standpoint; SessionInfoCallback
                // handles the reply.
                HttpClient.postAsync(ApiUrls.getUrl("v2/session/join"), params, callback);
            }
        } else {
            FragmentUtils.addFragmentIfAbsent(TopicPriceDialog.newInstance(event.standpoint, price), TopicPriceDialog.class, getSupportFragmentManager());
        }
    }

    /**
     * Also posted by onResume after the first load; it reloads the current topicUuid.
     */
    @Subscribe
    public void updateSessionEvent(RefreshEvent event) {
        sessionPresenter.reloadSession(topicUuid);
    }

    @Subscribe
    public void addChatEvent(OpenChatDialogEvent event) {
        FragmentUtils.addFragmentIfAbsent(ChatDialog.newInstance(event.sessionUuid, event.topicUuid, event.standpoint), ChatDialog.class, getSupportFragmentManager());
    }

    /**
     * Any standpoint other than "red", including a missing one, goes to the blue side; that side's
     * chat then scrolls.
     */
    @Subscribe
    public void showChatEvent(CommentEvent event) {
        Comment comment = event.comment;
        if (StringUtils.equals(comment.standpoint, "red")) {
            roomState.redChatAdapter.addItem(comment);
        } else {
            roomState.blueChatAdapter.addItem(comment);
        }
        if (StringUtils.equals(comment.standpoint, "red")) {
            roomViews.redPartView.scrollChat();
        } else {
            roomViews.bluePartView.scrollChat();
        }
    }

    @Subscribe
    public void showUser(ShowUserEvent event) {
        // Cards open only for a non-empty user uuid.
        if (!TextUtils.isEmpty(event.userUuid)) {
            FragmentUtils.addFragmentIfAbsent(UserCardDialog.newInstance(event.userUuid, event.user), UserCardDialog.class, getSupportFragmentManager());
        }
    }

    @Subscribe
    public void showShareSession(RoomSession event) {
        FragmentUtils.addFragmentIfAbsent(ShareEventDialog.newInstance(event), ShareEventDialog.class, getSupportFragmentManager());
    }

    @Subscribe
    public void updateAudienceCount(AudienceCountEvent event) {
        roomViews.setAudienceCount(event.count);
    }

    /**
     * Coin totals and support rate go to the info bar; like counts go to each part view.
     */
    @Subscribe
    public void updateCoinCount(SupportRateEvent event) {
        roomViews.infoBar.setVoteInfo(event.redCoinCount, event.blueCoinCount, event.supportRate);
        roomViews.redPartView.setLikeCount(event.redLikeCount);
        roomViews.bluePartView.setLikeCount(event.blueLikeCount);
    }

    @Subscribe
    public void updateLikeUser(LoadLikersEvent event) {
        RoomPresenter presenter = sessionPresenter;
        // Only one likers request runs at a time. It is also skipped until a session is loaded.
        // onUserReady posts the LoadLikersEvent that first triggers it.
        if (!presenter.likersCallback.isRunning() && presenter.roomModel != null && presenter.roomModel.getSessionBean() != null) {
            // Reuses the presenter's single likersCallback, whose isRunning state keeps requests
            // from overlapping.
            String sessionUuid = presenter.roomModel.getSessionBean().getUuid();
            PollingCallback callback = presenter.likersCallback;
            HttpClient.getAsync(ApiUrls.getUrl(String.format("v2/session/likers/%s", sessionUuid)), callback);
        }
    }

    @Subscribe
    public void switchCamera(SwitchCameraEvent event) {
        rtcManager.rtcEngine.switchCamera();
    }

    @Subscribe
    public void showGiftEvent(GiftShowEvent event) {
        // Gift animations play only when both sides have users; any standpoint other than "red"
        // goes to blue.
        if (roomViews.roomModel.hasBothUsers()) {
            if (StringUtils.equals(event.standpoint, "red")) {
                roomViews.redPartView.onGiftEvent(event);
            } else {
                roomViews.bluePartView.onGiftEvent(event);
            }
        }
    }

    @Subscribe
    public void showGiftDialog(OpenGiftDialogEvent event) {
        FragmentUtils.addFragmentIfAbsent(GiftDialog.newInstance(event.standpoint), GiftDialog.class, getSupportFragmentManager());
    }

    @Subscribe
    public void giftSend(SendGiftEvent event) {
        SessionInfo sessionBean = roomState.getSessionBean();
        // Without a loaded session, the gift is dropped.
        if (sessionBean != null) {
            GiftSendService.sendGift(sessionBean.getUuid(), event.giftUuid, event.standpoint);
        }
    }

    @Subscribe
    public void giftError(IndexedTextEvent event) {
        // Index 1002 opens the recharge dialog instead of a toast; any other index toasts the
        // event's text.
        if (event.index == 1002) {
            FragmentUtils.addFragmentIfAbsent(RechargeAlertDialog.newInstance(), RechargeAlertDialog.class, getSupportFragmentManager());
            return;
        }
        ToastUtils.showToast(event.text, 0, 0);
    }

    @Subscribe
    public void showDevMessage(DevMessageEvent event) {
        FragmentUtils.addFragmentIfAbsent(DevMessageDialog.newInstance(event.text), DevMessageDialog.class, getSupportFragmentManager());
    }

    /**
     * Any EmptyEvent posted while resumed opens the recharge web page.
     */
    @Subscribe
    public void showRechargeEvent(EmptyEvent event) {
        WebViewActivity.startWithUrl(this, ApiUrls.getUrl("v1/recharge/android"));
    }

    @Subscribe
    public void actionEvent(ActionEvent event) {
        // Hands the URI to SchemeActivity for routing.
        SchemeActivity.open(this, event.uri);
    }

    @Subscribe
    public void toastEvent(ToastEvent event) {
        // Uses the event's own gravity for the toast.
        ToastUtils.showToast(event.text, event.gravity, 1);
    }
}
