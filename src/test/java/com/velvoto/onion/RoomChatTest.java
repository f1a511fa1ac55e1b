/*
 * Robolectric tests of the room screen against the in-process BackendServer, whose State the tests
 * both read and change directly. setUp creates Bob and Cid and a topic Bob owns, then seats Cid on
 * the blue side of that topic's current session. Each test signs in Ann and calls enter(), which
 * creates SessionSocketService, sets up RoomActivity and waits until the server lists Ann in the
 * audience; after that it clicks through dialogs, which it finds by class-name tag, and checks
 * both views and server state. Intents the room starts are matched with started() and is() or
 * qq(), and tearDown destroys every activity controller and service.
 */
package com.velvoto.onion;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.Tencent;
import com.velvoto.onion.model.User;
import com.velvoto.onion.service.ConfigService;
import com.velvoto.onion.stub.BackendServer;
import com.velvoto.onion.ui.others.SchemeActivity;
import com.velvoto.onion.ui.others.WebViewActivity;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.ui.room.SessionResultActivity;
import com.velvoto.onion.ui.room.dialog.ChatDialog;
import com.velvoto.onion.ui.room.dialog.ExitRoomDialog;
import com.velvoto.onion.ui.room.dialog.GiftDialog;
import com.velvoto.onion.ui.room.dialog.InviteUserDialog;
import com.velvoto.onion.ui.room.dialog.RechargeAlertDialog;
import com.velvoto.onion.ui.room.dialog.SessionResultDialog;
import com.velvoto.onion.ui.room.dialog.SessionShareDialog;
import com.velvoto.onion.ui.room.dialog.ShareEventDialog;
import com.velvoto.onion.ui.room.dialog.UserCardDialog;
import com.velvoto.onion.ui.room.socket.SessionSocketService;
import com.velvoto.onion.view.widget.GiftThumbView;
import com.velvoto.onion.view.widget.GiftView;
import com.velvoto.onion.wbapi.WeiboShareActivity;
import com.velvoto.onion.wxapi.WXEntryActivity;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import li.etc.cryptor.Cryptor;
import li.etc.flowlikelayout.FlowLikeLayout;
import li.etc.textureanimator.atlas.AtlasData;
import li.etc.textureanimator.atlas.AtlasImage;
import li.etc.textureanimator.renderer.SpriteRenderer;

import static com.velvoto.onion.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the room: chat, likes, gifts, results, the user card, invite and share, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomChatTest {
    private AppDriver driver;
    /**
     * The server state the tests seed and assert on.
     */
    private BackendServer.State state;
    private String ann, bob, cid;
    /**
     * JSON objects taken from the server state; changes such as put() act on the same map the
     * server holds, and reads show its updates.
     */
    private JSONObject topic, session;
    private RoomActivity room;
    private Application app;
    /**
     * Every activity controller built, including the result screen; tearDown destroys the ones
     * still alive.
     */
    private final List<ActivityController<?>> rooms = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        driver = new AppDriver(0);
        state = driver.server.state;
        app = RuntimeEnvironment.getApplication();
        bob = state.userFor("qq:Bob", "Bob");
        cid = state.userFor("qq:Cid", "Cid");
        topic = state.newTopic(bob, "Cats or dogs", "cp", 0, 0);
        // The topic's session_uuid points to its current session; a later session is looked up
        // again through it.
        session = state.sessions.get(topic.getString("session_uuid"));
        // Puts Cid on the blue side, both as user and as audio user, so that Bob and Cid face each
        // other.
        session.put("blue_user_uuid", cid);
        session.put("blue_audio_user_uuid", cid);
    }

    @After
    public void tearDown() throws IOException {
        for (ActivityController<?> controller : rooms) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        driver.stop();
    }

    /** Ann enters Bob (red) vs Cid (blue) with the room's socket service running. */
    private void enter() {
        ann = driver.signIn("Ann");
        enter(RoomActivity.newIntent(app, topic.getString("uuid")));
    }

    private void enter(Intent intent) {
        // The socket service is created before the room is set up; it is only created, never
        // started, and tearDown destroys it.
        services.add(Robolectric.buildService(SessionSocketService.class).create());
        ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        rooms.add(controller);
        room = controller.get();
        // Both conditions must hold: the content is visible, and the server counts Ann as audience
        // for this topic; getOrDefault avoids a null before the first join, and ann must already
        // be set by the caller.
        String topicUuid = intent.getStringExtra("topic_uuid");
        driver.waitFor(() -> room.findViewById(R.id.room_content_layout).getVisibility() == View.VISIBLE
                && state.audiences.getOrDefault(topicUuid, Collections.emptySet()).contains(ann));
    }

    /** Waits for the next activity intent started anywhere that passes the test. */
    private Intent started(Predicate<Intent> test) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = {null};
        driver.waitFor(() -> {
            Intent intent;
            // Each poll drains every started intent; intents that do not match are dropped, so
            // later calls never see them.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (test.test(intent)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static Predicate<Intent> is(Class<?> type) {
        // Checks for a component first, so an implicit intent simply does not match.
        return intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }

    private static Predicate<Intent> qq(String title) {
        // QQ share intents all have the same action, so the title extra tells them apart.
        return intent -> Tencent.ACTION_SHARE.equals(intent.getAction()) && title.equals(intent.getStringExtra("title"));
    }

    private View side(String side) {
        // Any value other than "red" selects the blue side.
        return room.findViewById(side.equals("red") ? R.id.room_red_part_layout : R.id.room_blue_part_layout);
    }

    private <T extends DialogFragment> T dialog(Class<T> type) {
        // Dialogs are shown under their class name as tag; this waits until one is attached.
        driver.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return type.cast(room.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private String chatText(String side, int position) {
        RecyclerView list = side(side).findViewById(R.id.chat_recycler_view);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null when that row has not been laid out yet, so callers poll it inside waitFor.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.text_view)).getText().toString();
    }

    @Test
    public void chatPostsCommentsThatLandOnTheirSide() throws Exception {
        enter();
        side("red").findViewById(R.id.action_chat_button).performClick();
        ChatDialog chat = dialog(ChatDialog.class);
        chat.getView().findViewById(R.id.text_view).performClick();
        // Sending with an empty input shows only a toast and keeps the dialog open.
        assertEquals(room.getString(R.string.chat_input_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) chat.getView().findViewById(R.id.edit_text_view)).setText("Go Bob!");
        chat.getView().findViewById(R.id.text_view).performClick();
        // The posted comment becomes the first row on the red side, and the dialog closes
        // afterwards.
        driver.waitFor(() -> "Go Bob!".equals(chatText("red", 0)));
        driver.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(ChatDialog.class.getName()) == null);

        // Another viewer's comment on the blue side reaches Ann through the socket.
        driver.post(bob, "v2/session/comment", "text", "Hi Cid", "session_uuid", session.getString("uuid"),
                "topic_uuid", topic.getString("uuid"), "standpoint", "blue");
        driver.waitFor(() -> "Hi Cid".equals(chatText("blue", 0)));
        driver.screenshot(room);
    }

    @Test
    public void likesFloatAndReachTheServer() throws Exception {
        enter();
        FlowLikeLayout hearts = side("red").findViewById(R.id.flow_like_layout);
        side("red").findViewById(R.id.action_like_button).performClick();
        // A heart floats on the click itself, before any request is sent.
        assertEquals(1, hearts.getDisplaySize());
        driver.runServices(); // LikeService posts the like with Cryptor's like_uuid
        // After the like service runs, the server's red_like count is 1 and Ann appears once among
        // the red likers.
        assertEquals(1, session.getLongValue("red_like"));
        RecyclerView likers = side("red").findViewById(R.id.audience_recycler_view);
        driver.waitFor(() -> likers.getAdapter().getItemCount() == 1);

        // Bob's like from his phone comes back as a frame of type 2 and floats one more heart.
        long time = System.currentTimeMillis();
        // The plain text is standpoint, topic, time and session joined by "|", which is encrypted
        // with the same time and Base64-encoded into like_uuid.
        String plain = "red|" + topic.getString("uuid") + "|" + time + "|" + session.getString("uuid");
        driver.post(bob, "v2/session/like", "session_uuid", session.getString("uuid"), "topic_uuid", topic.getString("uuid"),
                "standpoint", "red", "like_uuid", Cryptor.encodeBase64(Cryptor.encrypt(plain.getBytes(), time)));
        // The server count goes to 2, and the socket frame adds a second heart and a second liker
        // on Ann's screen.
        assertEquals(2, session.getLongValue("red_like"));
        driver.waitFor(() -> hearts.getDisplaySize() == 2 && likers.getAdapter().getItemCount() == 2);
    }

    @Test
    public void giftsSpendDiamondsAndShowOnTheirSide() throws Exception {
        // Creates Ann's account with 100 diamonds before she signs in; the dialog then shows
        // "100".
        state.diamonds.put(state.userFor("qq:Ann", "Ann"), 100L);
        JSONObject promo = new JSONObject();
        promo.put("title", "Get diamonds free");
        promo.put("action", "oniontv://me");
        // Promo config that the constant fetch below loads, so that the gift dialog shows a promo
        // entry.
        driver.server.landing.config.put("gift_pop_promo", promo);
        enter();
        ConfigService.startAction(ConfigService.ACTION_FETCH_CONSTANT);
        driver.runServices();
        side("red").findViewById(R.id.action_gift_button).performClick();
        GiftDialog gifts = dialog(GiftDialog.class);
        View view = gifts.getView();
        TextView diamonds = view.findViewById(R.id.diamond_count_view);
        driver.waitFor(() -> "100".equals(diamonds.getText().toString()));
        ViewGroup grid = view.findViewById(R.id.grid_layout);
        // The grid has 14 gift tiles.
        assertEquals(14, grid.getChildCount());
        for (int i = 0; i < 14; i++) { // each tile's thumbnail is in its bundle
            app.getAssets().open(((GiftThumbView) grid.getChildAt(i)).getGiftBean().getBundle().substring("asset:///".length()) + "/thumb.png").close();
        }

        grid.getChildAt(0).performClick(); // uuid 1, one diamond
        view.findViewById(R.id.gift_send_button).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.gift_resend_button).getVisibility());
        driver.idleFor(0); // the first tick counts seconds down from 3
        String resend = ((TextView) view.findViewById(R.id.gift_resend_button)).getText().toString();
        // Accepts 3 or 2, since one tick may already have run while idling.
        assertTrue(resend, resend.equals(app.getString(R.string.resend_format, 3)) || resend.equals(app.getString(R.string.resend_format, 2)));
        driver.runServices(); // GiftSendService
        driver.waitFor(() -> "99".equals(diamonds.getText().toString()));
        view.findViewById(R.id.gift_resend_button).performClick();
        driver.runServices();
        // Each one-diamond gift lowers the count: 100, then 99, then 98.
        driver.waitFor(() -> "98".equals(diamonds.getText().toString()));
        // Two gifts to the red side credit 2 coins both to the session and to Bob.
        assertEquals(2L, session.getLongValue("red_coin"));
        assertEquals(2L, state.xusers.get(bob).getLongValue("coin_count"));

        // The frames of type 8 show Ann's gift on Bob's side, the second as a combo; type 2 the coins.
        GiftView banner = side("red").findViewById(R.id.gift_view);
        // The count view becomes visible for the second gift, which is shown as a combo.
        driver.waitFor(() -> banner.findViewById(R.id.count_view).getVisibility() == View.VISIBLE);
        driver.screenshot(room);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ann", ((TextView) banner.findViewById(R.id.name_view)).getText().toString());
        driver.waitFor(() -> banner.textureView.getDisplaySize() == 1); // GiftLoadTask decodes it off the main thread
        driver.waitFor(() -> ((TextView) room.findViewById(R.id.red_coin_count_view)).getText().toString().contains("2"));

        // 3.1 seconds of idle outlast the 3-second countdown, so the send button shows again.
        driver.idleFor(3100); // the resend countdown ends
        assertEquals(View.VISIBLE, view.findViewById(R.id.gift_send_button).getVisibility());
        view.findViewById(R.id.gift_promo_view).performClick();
        // The promo opens its action through SchemeActivity, and recharge opens the recharge web
        // page.
        assertEquals("oniontv://me", driver.nextStarted(room, SchemeActivity.class).getStringExtra("SchemeActivity.INTENT_URL"));
        view.findViewById(R.id.recharge_view).performClick();
        assertTrue(driver.nextStarted(room, WebViewActivity.class).getStringExtra("WebViewActivity.INTENT_WEB_URL").endsWith("v1/recharge/android"));
    }

    /** A frame stored turned in its atlas draws upright at its place in the untrimmed frame. */
    @Test
    public void turnedAtlasFrameDrawsInPlace() {
        // Content 20 x 10 at (30, 5) of a 60 x 40 frame, stored turned as 10 x 20 at the atlas's origin.
        Bitmap atlas = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        // The whole atlas is red, so any pixel the frame draws is red.
        atlas.eraseColor(Color.RED);
        AtlasData data = JSON.parseObject("{\"frames\":[{\"frame\":{\"x\":0,\"y\":0,\"w\":20,\"h\":10},\"rotated\":true,"
                + "\"spriteSourceSize\":{\"x\":30,\"y\":5,\"w\":20,\"h\":10},\"sourceSize\":{\"w\":60,\"h\":40}}]}", AtlasData.class);
        Bitmap frame = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        new SpriteRenderer(new AtlasImage(atlas, data)).draw(new Canvas(frame), 0, 0, 255, 1, 1, 0);
        // Pixel (40, 10) falls inside the content rectangle, x 30 to 50 and y 5 to 15, so it is
        // red; (45, 20) lies below it, y 20 > 15, so it stays transparent.
        assertEquals(Color.RED, frame.getPixel(40, 10));
        assertEquals(0, frame.getPixel(45, 20));
    }

    @Test
    public void giftWithoutDiamondsAsksToRecharge() throws Exception {
        enter();
        side("blue").findViewById(R.id.action_gift_button).performClick();
        View view = dialog(GiftDialog.class).getView();
        ((ViewGroup) view.findViewById(R.id.grid_layout)).getChildAt(13).performClick();
        view.findViewById(R.id.gift_send_button).performClick();
        driver.runServices();
        RechargeAlertDialog alert = dialog(RechargeAlertDialog.class);
        assertEquals(0L, session.getLongValue("blue_coin"));
        ((AlertDialog) alert.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The alert's positive button opens the recharge web page.
        driver.nextStarted(room, WebViewActivity.class);
    }

    @Test
    public void sessionEndShowsTheResultAndTheQuitSeatCanBeTaken() throws Exception {
        // Red has 12 coins and blue none, so once Cid quits the result shows Bob winning.
        session.put("red_coin", 12);
        enter();
        driver.post(cid, "v2/session/quit", "topic_uuid", topic.getString("uuid"), "session_uuid", session.getString("uuid"));
        View view = dialog(SessionResultDialog.class).getView();
        View red = view.findViewById(R.id.red_session_result_layout), blue = view.findViewById(R.id.blue_session_result_layout);
        assertEquals("Bob", text(red, R.id.name_view));
        assertEquals("Cid", text(blue, R.id.name_view));
        assertEquals("12 coins, 0 likes", text(red, R.id.session_result_description));
        assertEquals(R.drawable.bg_session_result_win_red, shadowOf(((ImageView) red.findViewById(R.id.session_result_view)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_session_result_lose, shadowOf(((ImageView) blue.findViewById(R.id.session_result_view)).getDrawable()).getCreatedFromResId());
        // Ann is the only viewer, so the count is "1", and as audience she gets the back label.
        assertEquals("1", text(view, R.id.audience_count_view));
        assertEquals(room.getString(R.string.back), text(view, R.id.cancel));
        // Only the side that was quit offers a join; Bob's red seat is still taken.
        assertEquals(View.GONE, red.findViewById(R.id.room_join_view).getVisibility());

        // Share the result: WeChat timeline and QQ, with the server's share texts.
        String shareText = "Bob vs Cid on \"Cats or dogs\": Bob won";
        view.findViewById(R.id.share_layout).performClick();
        View share = dialog(SessionShareDialog.class).getView();
        share.findViewById(R.id.weixin_timeline_button).performClick();
        started(is(WXEntryActivity.class));
        share.findViewById(R.id.qq_button).performClick();
        // The QQ share's targetUrl is the share site's path for the session uuid, and its title is
        // the server's share text.
        assertEquals("http://www.share-site.example/s/" + session.getString("uuid"), started(qq(shareText)).getStringExtra("targetUrl"));
        share.findViewById(R.id.root_layout).performClick();

        // Cid's seat is free in the next session: Ann takes it from the result.
        driver.waitFor(() -> "\u2014".equals(text(room.findViewById(R.id.room_info_bar), R.id.blue_user_name_view)));
        blue.findViewById(R.id.room_join_view).performClick();
        // The session is looked up again through the topic, since the join lands in the new
        // session; the result dialog closes once Ann is seated.
        driver.waitFor(() -> ann.equals(state.sessions.get(topic.getString("session_uuid")).getString("blue_user_uuid"))
                && room.getSupportFragmentManager().findFragmentByTag(SessionResultDialog.class.getName()) == null);
    }

    @Test
    public void broadcasterWhoLeavesSeesTheResultThenExits() throws Exception {
        ann = driver.signIn("Ann");
        // Seats Ann as red broadcaster before she enters.
        session.put("red_user_uuid", ann);
        session.put("red_audio_user_uuid", ann);
        enter(RoomActivity.newIntent(app, topic.getString("uuid")));
        room.findViewById(R.id.cancel).performClick();
        ((AlertDialog) dialog(ExitRoomDialog.class).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View view = dialog(SessionResultDialog.class).getView();
        assertEquals("red", session.getString("quit_side"));
        // A broadcaster who left gets the exit label, and clicking it finishes the room.
        assertEquals(room.getString(R.string.exit), text(view, R.id.cancel));
        view.findViewById(R.id.cancel).performClick();
        driver.waitFor(() -> room.isFinishing());
    }

    @Test
    public void resultScreenShowsAnEndedSessionAndShares() throws Exception {
        // Blue has 3 coins when Bob, the red side, quits before Ann opens the result screen.
        session.put("blue_coin", 3);
        ann = driver.signIn("Ann");
        driver.post(bob, "v2/session/quit", "topic_uuid", topic.getString("uuid"), "session_uuid", session.getString("uuid"));
        SessionResultActivity.startSessionResult(app, session.getString("uuid"));
        rooms.add(Robolectric.buildActivity(SessionResultActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        // rooms is empty until now, so index 0 is the result screen; adding it lets tearDown
        // destroy it.
        Activity result = (Activity) rooms.get(0).get();
        assertEquals("3 coins, 0 likes", text(result.findViewById(R.id.blue_session_result_layout), R.id.session_result_description));
        assertEquals(R.drawable.bg_session_result_win_blue, shadowOf(((ImageView) result.findViewById(R.id.blue_session_result_layout)
                .findViewById(R.id.session_result_view)).getDrawable()).getCreatedFromResId());
        // Nobody joined this topic, so the audience count is "0".
        assertEquals("0", text(result.findViewById(android.R.id.content), R.id.audience_count_view));
        result.findViewById(R.id.weibo_button).performClick();
        // The Weibo intent is implicit and resolves to WeiboShareActivity through the manifest.
        assertEquals(WeiboShareActivity.class.getName(), started(i -> "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(i.getAction()))
                .resolveActivity(app.getPackageManager()).getClassName());
        result.findViewById(R.id.weixin_button).performClick();
        started(is(WXEntryActivity.class));
        result.findViewById(R.id.cancel).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void userCardFollowsBlocksAndReports() throws Exception {
        // Bob's coin count on the server, shown once the card has loaded his details.
        state.xusers.get(bob).put("coin_count", 1500);
        enter();
        room.findViewById(R.id.room_info_bar).findViewById(R.id.red_avatar_view).performClick();
        View card = dialog(UserCardDialog.class).getView();
        assertEquals("Bob", text(card, R.id.name_view));
        driver.waitFor(() -> card.findViewById(R.id.coin_count_view).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.follow_button).performClick();
        // Follow, block and report are each stored in a server set as "ann>bob"; the card calls
        // are asynchronous, so each one is awaited.
        driver.waitFor(() -> state.follows.contains(ann + ">" + bob));
        card.findViewById(R.id.block).performClick();
        driver.waitFor(() -> room.getString(R.string.block_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.blacklists.contains(ann + ">" + bob));
        card.findViewById(R.id.report).performClick();
        driver.waitFor(() -> room.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.reports.contains(ann + ">" + bob));
    }

    @Test
    public void inviteAsksTheUserToConnect() throws Exception {
        ann = driver.signIn("Ann");
        String dan = state.userFor("qq:Dan", "Dan");
        // Ann's own topic; Dan is the user she invites.
        String mine = state.newTopic(ann, "Tea or coffee", "pk", 0, 0).getString("uuid");
        // Dan's server record is turned into a User through a JSON round trip and passed to
        // startRoom, which makes the room open the invite dialog for him.
        RoomActivity.startRoom(app, mine, false, JSON.parseObject(state.users.get(dan).toJSONString(), User.class));
        enter(shadowOf(app).getNextStartedActivity());
        View invite = dialog(InviteUserDialog.class).getView();
        assertEquals("Dan", text(invite, R.id.name_view));
        invite.findViewById(R.id.text_view).performClick();
        driver.waitFor(() -> room.getString(R.string.connect_invite_success).equals(ShadowToast.getTextOfLatestToast()));
        // The invite reaches Dan as a notification whose action links to Ann's topic.
        assertEquals("oniontv://topic/" + mine, state.notifies.get(dan).get(0).getString("action"));
    }

    @Test
    public void liveSessionSharesToEachApp() throws Exception {
        enter();
        side("red").findViewById(R.id.action_share_button).performClick();
        View share = dialog(ShareEventDialog.class).getView();
        share.findViewById(R.id.qq_button).performClick();
        Intent qq = started(qq(room.getString(R.string.share_session_audience_qq_title)));
        // The QQ share links to the app site's path for the topic, and the QQ and QQ zone shares
        // are told apart by their titles.
        assertEquals("http://www.app.example/t/" + topic.getString("uuid"), qq.getStringExtra("targetUrl"));
        share.findViewById(R.id.qq_zone_button).performClick();
        started(qq(room.getString(R.string.share_session_audience_qq_zone_title)));
        share.findViewById(R.id.weixin_button).performClick();
        started(is(WXEntryActivity.class));
        share.findViewById(R.id.weibo_button).performClick();
        started(i -> "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(i.getAction()));
    }
}
