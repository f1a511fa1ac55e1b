/*
 * Robolectric tests that drive RoomActivity against the in-process BackendServer stub held by
 * AppDriver. Each test seeds topics, sessions, users and diamonds straight into the server's
 * shared state, signs a user in, opens a room, and then checks views, dialogs, the RTC engine's
 * recorded fields and what the server received. Rooms are opened through controller(), which first
 * creates one SessionSocketService per test; every controller and service it makes goes into the
 * lists that tearDown walks. Socket traffic is simulated by pushing frames through the server's
 * room hub, and HTTP requests are checked by reading the MockWebServer queue, which each check
 * consumes.
 */
package com.velvoto.onion;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.model.User;
import com.velvoto.onion.service.appsocket.AppSocketService;
import com.velvoto.onion.stub.BackendServer;
import com.velvoto.onion.ui.others.SchemeActivity;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.ui.room.dialog.BroadcastTipDialog;
import com.velvoto.onion.ui.room.dialog.DevMessageDialog;
import com.velvoto.onion.ui.room.dialog.ExitRoomDialog;
import com.velvoto.onion.ui.room.dialog.GuideDiamondDialog;
import com.velvoto.onion.ui.room.dialog.InviteUserDialog;
import com.velvoto.onion.ui.room.dialog.TopicPriceDialog;
import com.velvoto.onion.ui.room.session.RoomModel;
import com.velvoto.onion.ui.room.session.RoomRtcManager;
import com.velvoto.onion.ui.room.socket.SessionSocketService;
import com.velvoto.onion.view.dialog.MessageDialog;
import com.velvoto.onion.view.widget.RoomInfoBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import io.agora.rtc.xm.RtcEngineXM;
import okhttp3.mockwebserver.RecordedRequest;

import static com.velvoto.onion.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room: entering, voice and video, taking a seat, leaving, and the live socket. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomTest {
    private AppDriver driver;
    private BackendServer.State state;
    private Context app;
    /**
     * Every controller opened through controller(), so tearDown can take rooms that are still
     * alive through pause, stop and destroy. A room built outside it, as in
     * leavingBeforeTheLoadAnswersJoinsNothing, is not in this list.
     */
    private final List<ActivityController<RoomActivity>> rooms = new ArrayList<>();
    /**
     * Services created during a test; tearDown destroys each one. A test that destroys a service
     * itself must remove it from this list first, as broadcasterPausesResumesAndLeaves does with
     * remove(0).
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    private String bob;
    private String carol;

    @Before
    public void setUp() throws IOException {
        driver = new AppDriver(0);
        state = driver.server.state;
        app = RuntimeEnvironment.getApplication();
        // userFor returns an id string that keys the user in state.users, state.xusers and
        // state.diamonds.
        bob = state.userFor("qq:Bob", "Bob");
        carol = state.userFor("qq:Carol", "Carol");
    }

    @After
    public void tearDown() throws IOException {
        for (ActivityController<RoomActivity> room : rooms) {
            // A room that finished by itself (after a failed load or a confirmed exit) is
            // finishing but not destroyed, so it still gets the full teardown; a room that is
            // already destroyed is skipped.
            if (!room.get().isDestroyed()) {
                room.pause().stop().destroy();
            }
        }
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        // Stopped last, after the rooms and services have let go of their connections to its
        // server.
        driver.stop();
    }

    @Test
    public void viewerEntersFromALink() throws Exception {
        String topic = state.newTopic(bob, "Cats or dogs", "cp", 0, 0).getString("uuid");
        driver.signIn("Ann");
        // The link goes to SchemeActivity in its INTENT_URL extra, and SchemeActivity routes it
        // into a RoomActivity start; nextStarted returns that intent and open() runs it.
        Activity scheme = driver.start(new Intent(app, SchemeActivity.class).putExtra("SchemeActivity.INTENT_URL", "oniontv://topic/" + topic));
        RoomActivity room = open(driver.nextStarted(scheme, RoomActivity.class));
        // The content layout becomes visible only after the room's load has answered, so every
        // view check waits on it first.
        driver.waitFor(() -> room.findViewById(R.id.room_content_layout).getVisibility() == View.VISIBLE);
        RoomInfoBar bar = room.findViewById(R.id.room_info_bar);
        assertEquals("Bob", text(bar, R.id.red_user_name_view));
        // No one holds the blue seat, so its name shows the dash placeholder.
        assertEquals("\u2014", text(bar, R.id.blue_user_name_view));
        assertEquals(R.drawable.ic_cp_session_detail, shadowOf(bar.roomTypeView.getDrawable()).getCreatedFromResId());
        // A cp room has no countdown.
        assertEquals(View.GONE, bar.timerView.getVisibility());
        // Bob's seat shows his video's placeholder, the empty blue seat the join button.
        assertEquals(View.VISIBLE, side(room, R.id.room_red_part_layout, R.id.video_placeholder).getVisibility());
        assertEquals(View.VISIBLE, side(room, R.id.room_blue_part_layout, R.id.room_join_view).getVisibility());
        // A viewer of this cp room gets GuideDiamondDialog and not the broadcaster's tip.
        assertNotNull(dialog(room, GuideDiamondDialog.class));
        assertNull(dialog(room, BroadcastTipDialog.class));
        driver.screenshot(room);

        // A pk room with both seats counts down to its end.
        JSONObject pk = state.newTopic(carol, "Tea or coffee", "pk", 0, 0);
        // The session is edited in place in the server's map before the room opens, so the room's
        // load already sees both seats filled and an end 90 seconds away.
        JSONObject session = state.sessions.get(pk.getString("session_uuid"));
        session.put("blue_user_uuid", bob);
        session.put("end_time", System.currentTimeMillis() + 90000);
        RoomActivity second = open(RoomActivity.newIntent(app, pk.getString("uuid")));
        driver.waitFor(() -> second.findViewById(R.id.room_content_layout).getVisibility() == View.VISIBLE);
        RoomInfoBar pkBar = second.findViewById(R.id.room_info_bar);
        assertEquals(R.drawable.ic_pk_session_detail, shadowOf(pkBar.roomTypeView.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, pkBar.timerView.getVisibility());
        assertEquals(View.VISIBLE, pkBar.findViewById(R.id.progress_bar).getVisibility());
        assertNull(dialog(second, GuideDiamondDialog.class));
        // With 90000 ms left at load, the timer reads from 01:30 down to 01:00 over the next half
        // minute, so the "01:" prefix holds as long as the load takes under 30 seconds.
        assertTrue(ReflectionHelpers.<String>getField(pkBar.timerView, "timeText").startsWith("01:"));
        driver.screenshot(second);
    }

    @Test
    public void failedLoadShowsItsMessageAndCloses() throws Exception {
        driver.signIn("Ann");
        RoomActivity room = open(RoomActivity.newIntent(app, "gone"));
        // "gone" is not a key in the server's topics, so the load fails; the room shows the
        // server's message as a toast and finishes.
        driver.waitFor(() -> room.isFinishing());
        assertEquals("This topic has ended", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheLoadAnswersJoinsNothing() throws Exception {
        String topic = state.newTopic(bob, "Cats or dogs", "cp", 0, 0).getString("uuid");
        driver.signIn("Ann");
        // Created by hand, because this test builds the activity without going through
        // controller().
        services.add(Robolectric.buildService(SessionSocketService.class).create());
        // Created and closed at once, before the main looper takes the load's answer.
        ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class, RoomActivity.newIntent(app, topic)).create();
        RoomActivity room = controller.get();
        // Taken before destroy, because the check below must look at the engine the destroyed room
        // held.
        RtcEngineXM engine = rtc(room).rtcEngine;
        controller.destroy();
        RoomModel model = ReflectionHelpers.getField(room, "roomState");
        // Waits until the load's answer has been applied to the model, so the assertion covers the
        // moment when a join would otherwise have happened.
        driver.waitFor(() -> model.getSessionBean() != null);
        assertNull(engine.channel);
    }

    @Test
    public void creatorEntersWithVoiceVideoTipAndInvite() throws Exception {
        driver.signIn("Bob");
        JSONObject topic = state.newTopic(bob, "Cats or dogs", "cp", 0, 0);
        // The invitee is a User copied from the server's JSON by a fastjson round trip, which is
        // the form startRoom takes.
        User invitee = JSON.parseObject(state.users.get(carol).toJSONString(), User.class);
        RoomActivity.startRoom(app, topic.getString("uuid"), true, invitee);
        // startRoom starts the activity itself from the application context, so the intent is
        // taken from the application's shadow and run through open().
        RoomActivity room = open(shadowOf((android.app.Application) app).getNextStartedActivity());
        driver.waitFor(() -> room.findViewById(R.id.room_content_layout).getVisibility() == View.VISIBLE);
        RtcEngineXM engine = rtc(room).rtcEngine;
        // The creator enters with role 1, the same role a viewer gets after taking a paid seat; a
        // refused viewer keeps 2.
        assertEquals(1, engine.clientRole);
        // The engine joins the channel named by the session's live_uuid, using the user's numeric
        // live_id as its uid.
        assertEquals(state.sessions.get(topic.getString("session_uuid")).getString("live_uuid"), engine.channel);
        assertEquals(state.users.get(bob).getIntValue("live_id"), engine.uid);
        assertFalse(engine.localVideoMuted || engine.localAudioMuted);
        assertEquals(View.GONE, room.findViewById(R.id.loading).getVisibility());
        // The placeholder over the creator's own video hides once local video is up, which can
        // happen after the content shows, hence the wait.
        driver.waitFor(() -> side(room, R.id.room_red_part_layout, R.id.video_placeholder).getVisibility() == View.GONE);
        assertEquals("Carol", text(dialog(room, InviteUserDialog.class).getView(), R.id.name_view));

        // The tip's text asks the server not to show it again.
        dialog(room, BroadcastTipDialog.class).getView().findViewById(R.id.text_view).performClick();
        // hide_broadcast_tip is kept in the server's extended user record, xusers, not in users.
        driver.waitFor(() -> state.xusers.get(bob).getBooleanValue("hide_broadcast_tip"));

        // Bob's camera switches from his action bar; Carol's video comes and goes through the engine.
        side(room, R.id.room_red_part_layout, R.id.action_camera_switch_button).performClick();
        // The engine starts on the front camera, so a single switch leaves frontCamera false.
        assertFalse(engine.frontCamera);
        // carol joins through the API directly, as another device would; the server's push makes
        // the open room reload and show her name.
        driver.post(carol, "v2/session/join", "session_uuid", topic.getString("session_uuid"), "topic_uuid", topic.getString("uuid"), "standpoint", "blue");
        View blueVideo = side(room, R.id.room_blue_part_layout, R.id.video_placeholder);
        driver.waitFor(() -> "Carol".equals(text(room, R.id.blue_user_name_view)));
        // Calling the engine's event handler directly plays the remote user's arrival; the uid
        // must be carol's live_id for the room to map the stream to the blue seat.
        engine.handler.onUserJoined(state.users.get(carol).getIntValue("live_id"), 0);
        driver.waitFor(() -> blueVideo.getVisibility() == View.GONE);
        driver.screenshot(room);
        assertTrue(ReflectionHelpers.<String>getField(((RoomInfoBar) room.findViewById(R.id.room_info_bar)).timerView, "timeText").startsWith("00:0"));
        engine.handler.onUserOffline(state.users.get(carol).getIntValue("live_id"), 0);
        driver.waitFor(() -> blueVideo.getVisibility() == View.VISIBLE);
    }

    @Test
    public void viewerTakesAPaidSeat() throws Exception {
        // The fourth argument is the seat's price in diamonds. Here 20 is taken from the viewer's
        // 50, leaving the 30 asserted below.
        JSONObject topic = state.newTopic(bob, "Cats or dogs", "cp", 20, 0);
        String ann = driver.signIn("Ann");
        state.diamonds.put(ann, 50L);
        RoomActivity room = enter(topic);
        // For a viewer, the blue seat's image view is the join control, and a priced seat asks for
        // confirmation in TopicPriceDialog first.
        side(room, R.id.room_blue_part_layout, R.id.image_view).performClick();
        driver.waitFor(() -> dialog(room, TopicPriceDialog.class) != null);
        AlertDialog price = (AlertDialog) dialog(room, TopicPriceDialog.class).getDialog();
        price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.waitFor(() -> "Ann".equals(text(room, R.id.blue_user_name_view)));
        assertEquals(ann, state.sessions.get(topic.getString("session_uuid")).getString("blue_user_uuid"));
        assertEquals(30L, (long) state.diamonds.get(ann));
        // Joining switches the engine to the creator's role and turns local video on.
        assertEquals(1, rtc(room).rtcEngine.clientRole);
        assertFalse(rtc(room).rtcEngine.localVideoMuted);
        assertEquals(View.VISIBLE, ((RoomInfoBar) room.findViewById(R.id.room_info_bar)).timerView.getVisibility());
    }

    @Test
    public void refusedJoinShowsTheReasonAndItsNextAction() throws Exception {
        // The same priced topic, but no diamonds are put for the viewer, so the server refuses the
        // join and the message quotes 20 and 0.
        JSONObject topic = state.newTopic(bob, "Cats or dogs", "cp", 20, 0);
        driver.signIn("Ann");
        RoomActivity room = enter(topic);
        side(room, R.id.room_blue_part_layout, R.id.image_view).performClick();
        driver.waitFor(() -> dialog(room, TopicPriceDialog.class) != null);
        ((AlertDialog) dialog(room, TopicPriceDialog.class).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.waitFor(() -> dialog(room, MessageDialog.class) != null);
        AlertDialog message = (AlertDialog) dialog(room, MessageDialog.class).getDialog();
        assertEquals("Joining costs 20 diamonds; you have 0", ((TextView) message.findViewById(R.id.alertTitle)).getText().toString());
        // The refused viewer's engine keeps the role it had on entry.
        assertEquals(2, rtc(room).rtcEngine.clientRole);
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The message's positive button opens the recharge page through SchemeActivity; only the
        // end of the URL is checked.
        assertTrue(driver.nextStarted(room, SchemeActivity.class).getStringExtra("SchemeActivity.INTENT_URL").endsWith("v1/recharge/android"));
    }

    @Test
    public void broadcasterPausesResumesAndLeaves() throws Exception {
        driver.signIn("Bob");
        JSONObject topic = state.newTopic(bob, "Cats or dogs", "cp", 0, 0);
        // Kept as a controller, unlike the other tests, so the room can be paused and resumed.
        ActivityController<RoomActivity> controller = controller(RoomActivity.newIntent(app, topic.getString("uuid")));
        RoomActivity room = controller.get();
        driver.waitFor(() -> room.findViewById(R.id.room_content_layout).getVisibility() == View.VISIBLE);
        RtcEngineXM engine = rtc(room).rtcEngine;
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Away from the room a broadcaster leaves the channel and is told he is broadcasting.
        controller.pause();
        assertNull(engine.channel);
        assertEquals(app.getString(R.string.notification_broadcasting),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
        // Resume rejoins a channel and cancels the broadcasting notification, so the list is empty
        // again.
        controller.resume();
        assertNotNull(engine.channel);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Back asks first; then the room quits the seat, leaves the channel and closes.
        room.onBackPressed();
        driver.waitFor(() -> dialog(room, ExitRoomDialog.class) != null);
        ((AlertDialog) dialog(room, ExitRoomDialog.class).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.waitFor(() -> room.isFinishing());
        assertNull(engine.channel);
        // Quitting the seat makes the server drop the creator's topic, hence the wait until its
        // uuid leaves state.topics.
        driver.waitFor(() -> !state.topics.containsKey(topic.getString("uuid")));
        // The room stops SessionSocketService through the application. Robolectric records that
        // stop but does not act on it, so destroying the service below is what runs its socket
        // shutdown.
        assertEquals(SessionSocketService.class.getName(), shadowOf((android.app.Application) app).getNextStoppedService().getComponent().getClassName());
        // The stopped service closes its socket: Bob is no longer in the room.
        services.remove(0).destroy();
        driver.waitFor(() -> driver.server.room.rooms.get(topic.getString("uuid")).isEmpty());
    }

    @Test
    public void liveSocketFramesReachTheRoom() throws Exception {
        JSONObject topic = state.newTopic(bob, "Cats or dogs", "pk", 0, 0);
        String topicUuid = topic.getString("uuid");
        String sessionUuid = topic.getString("session_uuid");
        String ann = driver.signIn("Ann");
        RoomActivity room = enter(topic);
        // 6: Ann's socket makes one in the room.
        driver.waitFor(() -> "1 watching".equals(text(room, R.id.audience_count_view)));
        // 3: Carol takes the blue seat; the room reloads.
        driver.post(carol, "v2/session/join", "session_uuid", sessionUuid, "topic_uuid", topicUuid, "standpoint", "blue");
        driver.waitFor(() -> "Carol".equals(text(room, R.id.blue_user_name_view)));
        // 2: coins and likes.
        driver.server.room.push(topicUuid, frame(2, "red_coin", 7, "blue_coin", 3, "red_like", 4, "blue_like", 0, "support_rate", 0.7));
        driver.waitFor(() -> text(room, R.id.red_coin_count_view).contains("7"));
        // 5: the likers' avatars.
        state.likers.put(sessionUuid + ":red", new LinkedHashSet<>(Arrays.asList(ann, carol)));
        // This frame is pushed under the session uuid. The room then gets the likers, which the
        // server answers from state.likers under the "<session>:red" key, giving two avatars.
        driver.server.room.push(sessionUuid, frame(5));
        RecyclerView redAudience = (RecyclerView) side(room, R.id.room_red_part_layout, R.id.audience_recycler_view);
        driver.waitFor(() -> redAudience.getAdapter().getItemCount() == 2);
        // 9 and 13: a developer message and a toast.
        driver.server.room.push(topicUuid, frame(9, "text", "debug: hello"));
        driver.waitFor(() -> dialog(room, DevMessageDialog.class) != null);
        driver.server.room.push(topicUuid, frame(13, "text", "Welcome"));
        driver.waitFor(() -> "Welcome".equals(ShadowToast.getTextOfLatestToast()));
        // 4: the session ended; the room asks for its result.
        drain();
        driver.server.room.push(topicUuid, frame(4, "session_uuid", sessionUuid));
        driver.waitFor(() -> requested("v2/session/result/" + sessionUuid));

        // A dropped socket reconnects through v1/ws/reconnect.
        driver.server.room.rooms.get(topicUuid).keySet().iterator().next().close(1000, "bye");
        driver.waitFor(() -> driver.server.room.rooms.get(topicUuid).isEmpty());
        // Advances the looper clock by 2000 ms so any delayed work queued after the drop can run.
        driver.idleFor(2000);
        // A one-slot array lets the lambda remember across polls that the reconnect request was
        // seen. requested() consumes that request, and the new socket may join only on a later
        // poll.
        boolean[] asked = {false};
        driver.waitFor(() -> (asked[0] |= requested("v1/ws/reconnect")) && !driver.server.room.rooms.get(topicUuid).isEmpty());

        // The app socket asks v1/ws/server for its address and connects.
        services.add(Robolectric.buildService(AppSocketService.class).create());
        // appSockets maps a user uuid to that user's socket set; getOrDefault covers polls made
        // before any entry exists.
        driver.waitFor(() -> !driver.server.room.appSockets.getOrDefault(ann, new java.util.HashSet<>()).isEmpty());
    }

    /**
     * Opens the topic's room and waits for its content, the state that every seat and socket test
     * starts from.
     */
    private RoomActivity enter(JSONObject topic) {
        RoomActivity room = open(RoomActivity.newIntent(app, topic.getString("uuid")));
        driver.waitFor(() -> room.findViewById(R.id.room_content_layout).getVisibility() == View.VISIBLE);
        return room;
    }

    /** Starts the room as the host does, with the socket service its start asks for already running. */
    private RoomActivity open(Intent intent) {
        return controller(intent).get();
    }

    /**
     * Creates the session socket service only when the list is empty, so one service serves every
     * room a test opens. setup() then takes the activity through create, start and resume.
     */
    private ActivityController<RoomActivity> controller(Intent intent) {
        if (services.isEmpty()) {
            services.add(Robolectric.buildService(SessionSocketService.class).create());
        }
        ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        rooms.add(controller);
        return controller;
    }

    /**
     * rtcManager is a private field of RoomActivity, read by reflection; its rtcEngine holds the
     * channel, uid, role, camera and mute flags the tests check.
     */
    private static RoomRtcManager rtc(RoomActivity room) {
        return ReflectionHelpers.getField(room, "rtcManager");
    }

    /**
     * Both seat layouts hold views with the same ids, so the search starts from the seat's part
     * layout to pick the red or the blue copy.
     */
    private static View side(Activity room, int part, int id) {
        return room.findViewById(part).findViewById(id);
    }

    /**
     * Room dialogs are added with their class name as tag, so null means that dialog is not
     * showing.
     */
    private static DialogFragment dialog(RoomActivity room, Class<?> type) {
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /**
     * Builds an ordered JSONObject from the type and the key/value pairs. For example, frame(9,
     * "text", "debug: hello") gives {"type":9,"text":"debug: hello"}. Arguments must come in pairs
     * with String keys, or the loop throws.
     */
    private static JSONObject frame(int type, Object... keysAndValues) {
        JSONObject frame = new JSONObject(true);
        frame.put("type", type);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            frame.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return frame;
    }

    private void drain() throws InterruptedException {
        // Takes and discards requests until none arrives within 10 ms.
        while (driver.server.mockServer().takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
        }
    }

    private boolean requested(String path) {
        try {
            RecordedRequest r;
            while ((r = driver.server.mockServer().takeRequest(1, java.util.concurrent.TimeUnit.MILLISECONDS)) != null) {
                // Strips a leading slash and any query, so "/v2/session/result/abc?x=1" compares
                // as "v2/session/result/abc". Every request taken before a match is lost to later
                // checks.
                if (r.getPath().replaceAll("^/|\\?.*", "").equals(path)) {
                    return true;
                }
            }
            // Returns false once the queue stays empty for 1 ms; callers inside waitFor simply
            // poll again.
            return false;
        } catch (InterruptedException e) {
            // Turns an interrupt into an assertion failure, because the lambdas that call this
            // method cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }
}
