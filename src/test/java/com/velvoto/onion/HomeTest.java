/*
 * Robolectric tests of the home screen through AppDriver. They cover tab switching and
 * reselection, jump links and back presses, the notification and feed lists with paging, and the
 * invite-code form. They also cover the Me tab, room creation, the permission flow and the update
 * download. Each test seeds the server's state or its home and landing settings, starts
 * HomeActivity through home(), then clicks and waits while the main looper and network threads
 * run. Services the app starts are taken from the application's started-service queue and run by
 * hand. requested drains the server's recorded requests to tell which paths were hit.
 */
package com.velvoto.onion;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.service.ConfigService;
import com.velvoto.onion.service.DownloadAppService;
import com.velvoto.onion.stub.BackendServer;
import com.velvoto.onion.ui.base.FragmentContainerActivity;
import com.velvoto.onion.ui.base.RecyclerViewFragment;
import com.velvoto.onion.ui.home.CreateRoomActivity;
import com.velvoto.onion.ui.home.HomeActivity;
import com.velvoto.onion.ui.home.ProfileFragment;
import com.velvoto.onion.ui.home.connect.ConnectTabFragment;
import com.velvoto.onion.ui.home.feed.FeedTabFragment;
import com.velvoto.onion.ui.notify.NotifyFragment;
import com.velvoto.onion.ui.others.SchemeActivity;
import com.velvoto.onion.ui.others.WebViewActivity;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.util.PermissionUtils;
import com.velvoto.onion.view.dialog.InviteCodeDialog;
import com.velvoto.onion.view.dialog.PermissionDeniedDialog;
import com.velvoto.onion.view.dialog.PermissionRequestDialog;
import com.velvoto.onion.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static com.velvoto.onion.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: tabs, feed, notifications, the Me tab, creating a room, permissions, update. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private AppDriver driver;
    private BackendServer.State state;

    @Before
    public void setUp() throws IOException {
        // A new server for each test keeps seeded users and settings from leaking into the next.
        driver = new AppDriver(0);
        state = driver.server.state;
    }

    @After
    public void tearDown() throws IOException {
        // Without this, calls still running could post their results into a later test.
        driver.stop();
    }

    @Test
    public void tabsSwitchReselectJumpAndBackTwice() {
        driver.signIn("Ann");
        HomeActivity home = home(null);
        // The first tab shown is the feed.
        assertTrue(current(home) instanceof FeedTabFragment);
        // tab clicks a navigation button and returns the fragment that is visible afterwards.
        assertTrue(tab(home, R.id.navigation_connect_button) instanceof ConnectTabFragment);
        assertTrue(tab(home, R.id.navigation_notify_button) instanceof NotifyFragment);
        assertTrue(tab(home, R.id.navigation_self_button) instanceof ProfileFragment);
        assertTrue(tab(home, R.id.navigation_home_button) instanceof FeedTabFragment);

        // Reselecting Home reloads the visible (hot) list from the top.
        driver.idleFor(1000);
        requested("");
        home.findViewById(R.id.navigation_home_button).performClick();
        // Only a new request for the hot list shows that the reselection reloaded it.
        driver.waitFor(() -> requested("v2/discovery/topic/hot"));

        // A jump link picks a tab, and a page within Feed.
        Intent jump = new Intent(home, HomeActivity.class).putExtra("jump_link_host", "notification");
        // onNewIntent is protected in Activity, so it is called by reflection, as the system would
        // call it on a running activity.
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ClassParameter.from(Intent.class, jump));
        idle();
        assertTrue(current(home) instanceof NotifyFragment);
        // A jump link given at start chooses the feed's page; home() merges the extras into the
        // start intent.
        HomeActivity waiting = home(new Intent().putExtra("jump_link_host", "home").putExtra("jump_link_path", "waiting"));
        idle();
        // The waiting page is index 1 of the feed's pager.
        assertEquals(1, ((ViewPager) current(waiting).getView().findViewById(R.id.view_pager)).getCurrentItem());

        // Back twice leaves (the first only warns) and stops the socket service.
        home.onBackPressed();
        // The first back press only shows the toast and keeps the activity.
        assertEquals(home.getString(R.string.finish_toaster), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Leaving stops the socket service, and the stopped-service queue names it.
        assertEquals("com.velvoto.onion.service.appsocket.AppSocketService",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void notificationsListPageAndOpenTheirAction() {
        String ann = driver.signIn("Ann");
        String bob = state.userFor("qq:Bob", "Bob");
        for (int i = 1; i <= 12; i++) {
            // Twelve notifications, each with a link ending in its number, so the clicked one can
            // be told apart.
            state.notify(ann, bob, "note " + i, "oniontv://profile/" + bob + "/" + i);
        }
        HomeActivity home = home(null);
        View tip = home.findViewById(R.id.notification_tip_view);
        // The tip shows while unread notifications exist, and it clears once the tab has been
        // viewed.
        driver.waitFor(() -> tip.getVisibility() == View.VISIBLE);

        View tab = tab(home, R.id.navigation_notify_button).getView();
        driver.waitForText(tab, "note 12");
        driver.waitFor(() -> tip.getVisibility() != View.VISIBLE);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // Scrolling to the end loads the second page: twelve rows plus one more item make 13.
        list.scrollBy(0, 10000);
        driver.waitFor(() -> list.getAdapter().getItemCount() == 13);
        // Back to the top, so the newest, note 12, is bound again.
        list.scrollToPosition(0);
        row(driver.waitForText(tab, "note 12")).performClick();
        // The row click hands the notification's link to SchemeActivity.
        assertEquals("oniontv://profile/" + bob + "/12",
                driver.nextStarted(home, SchemeActivity.class).getStringExtra("SchemeActivity.INTENT_URL"));
    }

    @Test
    public void feedPagesHotAndWaitingTopics() {
        String ann = driver.signIn("Ann");
        String bob = state.userFor("qq:Bob", "Bob");
        JSONObject live = state.newTopic(bob, "Live battle", "pk", 0, 1);
        // The live session's blue seat goes to the signed-in user.
        state.sessions.get(live.getString("session_uuid")).put("blue_user_uuid", ann);
        for (int i = 1; i <= 12; i++) {
            // Twelve cp topics for the waiting page, titled by number.
            state.newTopic(bob, "Waiting " + i, "cp", i, 1);
        }
        // fastjson accepts this form with unquoted keys and single quotes; the image URL points at
        // the server.
        driver.server.home.banners.add(JSONObject.parseObject("{uuid:'b1',img_url:'" + driver.server.baseUrl() + "image/b1'}"));

        HomeActivity home = home(null);
        View feed = current(home).getView();
        // The card's parent is the hot list itself, found through the row.
        View hotCard = row(driver.waitForText(feed, "Live battle"));
        RecyclerView hotList = (RecyclerView) hotCard.getParent();
        assertEquals(3, hotList.getAdapter().getItemCount()); // banner, card, footer
        hotCard.performClick();
        assertEquals(live.getString("uuid"), driver.nextStarted(home, RoomActivity.class).getStringExtra("topic_uuid"));

        ViewPager pager = feed.findViewById(R.id.view_pager);
        // Page 1 is the waiting list.
        pager.setCurrentItem(1);
        idle();
        View waitingCard = row(driver.waitForText(feed, "Waiting 12"));
        RecyclerView waitingList = (RecyclerView) waitingCard.getParent();
        assertEquals(12, waitingList.getAdapter().getItemCount());
        waitingList.scrollBy(0, 10000);
        // Scrolling to the end asks for more, and the count must rise from 12 to 14.
        driver.waitFor(() -> waitingList.getAdapter().getItemCount() == 14);

        // Pull to refresh: the live topic ended, so the hot list shows its empty view.
        state.topics.remove(live.getString("uuid"));
        // Back to the hot page before refreshing it.
        pager.setCurrentItem(0);
        // With the banners gone too, the hot answer has nothing to show.
        driver.server.home.banners.clear();
        // The empty view sits in the list's grandparent layout.
        View empty = ((View) hotList.getParent().getParent()).findViewById(R.id.empty_view);
        // The hot list's fragment is the first child fragment of the feed tab.
        RecyclerViewFragment hot = (RecyclerViewFragment) current(home).getChildFragmentManager().getFragments().get(0);
        // Calls the refresh listener directly, as a pull gesture would.
        hot.refreshHelper.onRefresh();
        driver.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void inviteCodeFormFromTheFeed() {
        // Created before sign-in so that its uid can serve as the code.
        String bob = state.userFor("qq:Bob", "Bob");
        String ann = driver.signIn("Ann");
        // Form text in the server's home settings; the dialog shows it.
        driver.server.home.inviterFormText = "Who invited you?";
        HomeActivity home = home(null);
        View form = dialog(home, InviteCodeDialog.TAG).getView();
        driver.waitForText(form, "Who invited you?");
        // With no code entered, only the hint toast appears.
        form.findViewById(R.id.done).performClick();
        assertEquals(home.getString(R.string.invite_code_hint), ShadowToast.getTextOfLatestToast());
        EditText code = form.findViewById(R.id.edit_text_view);
        code.setText("nobody");
        form.findViewById(R.id.done).performClick();
        // A code that no user has brings the server's error text as a toast.
        driver.waitFor(() -> "No user has this invite code".equals(ShadowToast.getTextOfLatestToast()));
        // The valid code is the inviter's uid from the server record.
        code.setText(state.users.get(bob).getString("uid"));
        form.findViewById(R.id.done).performClick();
        // The dialog is gone once the server accepts the code.
        driver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(InviteCodeDialog.TAG) == null);
        // The server records the inviter under the invitee's uuid and sends the inviter a
        // notification naming the invitee.
        assertEquals(bob, driver.server.home.inviters.get(ann));
        assertEquals(ann, state.notifies.get(bob).get(0).getString("user_uuid"));

        // Another user declines: the form closes and is not offered again.
        String cid = driver.signIn("Cid");
        // signIn replaced the session and cookie, so this home belongs to the second user.
        HomeActivity second = home(null);
        dialog(second, InviteCodeDialog.TAG).getView().findViewById(R.id.cancel).performClick();
        // Cancelling is recorded on the server for that user, which is what keeps the form from
        // being offered again.
        driver.waitFor(() -> "".equals(driver.server.home.inviters.get(cid)));
    }

    @Test
    public void meTabShowsSavedUserThenProfileAndWallet() throws IOException {
        String ann = driver.signIn("Ann");
        String bob = state.userFor("qq:Bob", "Bob");
        // Renamed on the server after signIn saved the old name locally. The tab first shows the
        // saved name and later the server's.
        state.users.get(ann).put("name", "Ann Lee");
        // One follower, giving the "1\n" count below.
        state.follows.add(bob + ">" + ann);
        // 12345 coins are shown as 12.3k: 12345 / 1000 = 12.345, cut to one decimal.
        state.xusers.get(ann).put("coin_count", 12345);
        // Ann's one finished session: Bob takes the blue seat and leaves behind on coins.
        JSONObject topic = state.newTopic(ann, "Won", "pk", 0, 1);
        String topicUuid = topic.getString("uuid"), sessionUuid = topic.getString("session_uuid");
        // Joins as the other user, outside the app, taking the blue seat.
        driver.post(bob, "v2/session/join", "topic_uuid", topicUuid, "session_uuid", sessionUuid, "standpoint", "blue");
        // The creator's red side holds 3 coins when the blue user quits. That one finished session
        // is expected to count as a win, giving 100%.
        state.sessions.get(sessionUuid).put("red_coin", 3);
        driver.post(bob, "v2/session/quit", "topic_uuid", topicUuid, "session_uuid", sessionUuid);
        // 42 diamonds, waited for as text.
        state.diamonds.put(ann, 42L);
        // One contributor, so the top contributor view gets one child.
        state.contributions.put(ann, Collections.singletonMap(bob, 500L));
        HomeActivity home = home(null);
        home.findViewById(R.id.navigation_self_button).performClick();
        // Runs the pending tab switch without idling the looper, so the saved name is checked
        // before any network answer can replace it.
        home.getSupportFragmentManager().executePendingTransactions();
        View me = current(home).getView();
        assertNotNull(AppDriver.findText(me, "Ann"));

        driver.waitForText(me, "Ann Lee");
        driver.waitForText(me, "42");
        // The count comes before a newline, as on the profile screen.
        assertEquals("1\n", text(me, R.id.follower_count_view).substring(0, 2));
        assertEquals("12.3k\n", text(me, R.id.coin_count_view).substring(0, 6));
        assertEquals(home.getString(R.string.winning_rate) + "100%", text(me, R.id.winning_rate_view));
        assertEquals("Not signed in today", text(me, R.id.sign_in_status_value));
        assertEquals(1, ((ViewGroup) me.findViewById(R.id.top_contributor_view)).getChildCount());
        // The refreshed user is written back into the Session as well.
        assertEquals("Ann Lee", Session.getInstance().getCurrentUser().getName());

        me.findViewById(R.id.withdraw_button).performClick();
        // The withdraw URL is built from the API base URL.
        assertEquals(driver.server.baseUrl() + "v1/withdraw",
                driver.nextStarted(home, SchemeActivity.class).getStringExtra("SchemeActivity.INTENT_URL"));
        me.findViewById(R.id.avatar_view).performClick();
        // The avatar opens the user's own profile in the fragment container.
        assertEquals("com.velvoto.onion.ui.profile.ProfileFragment", driver.nextStarted(home, FragmentContainerActivity.class)
                .getStringExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_CLASS_NAME));
        me.findViewById(R.id.follower_count_view).performClick();
        // Follow list type 1 is the follower list.
        assertEquals(1, driver.nextStarted(home, FragmentContainerActivity.class)
                .getBundleExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_BUNDLE).getInt("bundle_follow_list_type"));
        me.findViewById(R.id.recharge_view).performClick();
        // Recharge opens the WebView activity directly, at the Android recharge page.
        assertEquals(driver.server.baseUrl() + "v1/recharge/android",
                driver.nextStarted(home, WebViewActivity.class).getStringExtra("WebViewActivity.INTENT_WEB_URL"));
    }

    @Test
    public void createRoomChecksTitleThenEntersTheRoom() {
        String ann = driver.signIn("Ann");
        CreateRoomActivity create = createRoom();
        // Tapping the timeline button turns off the share that the next test relies on being
        // chosen by default.
        create.findViewById(R.id.weixin_timeline_button).performClick(); // no share

        create.findViewById(R.id.create_room_view).performClick();
        // No title: refused with a toast.
        assertEquals(create.getString(R.string.create_live_room_null), ShadowToast.getTextOfLatestToast());
        EditText title = create.findViewById(R.id.edit_text_view);
        // This title is over 30 characters. The refusal text is awaited, and no topic may exist
        // afterwards.
        title.setText("A title far too long for any room at all");
        create.findViewById(R.id.create_room_view).performClick();
        driver.waitFor(() -> "The title is too long (30 at most)".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.topics.isEmpty());

        // pk hides the price; the popup menu picks "fans".
        create.findViewById(R.id.pk_view).performClick();
        // The pk mode hides the price field.
        assertEquals(View.GONE, create.findViewById(R.id.connect_expenses_layout).getVisibility());
        create.findViewById(R.id.connect_level_layout).performClick();
        idle();
        // The level menu is the latest popup window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Its content view is either the list or a group that wraps it.
        ListView menu = popup instanceof ListView ? (ListView) popup : (ListView) ((ViewGroup) popup).getChildAt(0);
        // Picks the second entry (index 1), which the test expects to give connect_level 2.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        idle();
        title.setText("Ann's battle");
        create.findViewById(R.id.create_room_view).performClick();
        Intent room = driver.nextStarted(create, RoomActivity.class);
        JSONObject topic = state.topics.get(room.getStringExtra("topic_uuid"));
        assertEquals("pk", topic.getString("mode"));
        assertEquals(2, topic.getIntValue("connect_level"));
        // The creator takes the red seat.
        assertEquals(ann, state.sessions.get(topic.getString("session_uuid")).getString("red_user_uuid"));
        assertTrue(room.getBooleanExtra("show_broadcast_tip", false));
        assertTrue(create.isFinishing());
    }

    @Test
    public void createRoomWithAChannelSharesAndEnters() {
        driver.signIn("Ann");
        CreateRoomActivity create = createRoom();
        ((EditText) create.findViewById(R.id.connect_expenses_view)).setText("30");
        ((EditText) create.findViewById(R.id.edit_text_view)).setText("Ann's date");
        create.findViewById(R.id.create_room_view).performClick(); // WeChat timeline is picked already
        // The room opens first, then the share goes to WeChat (the later start).
        Intent share = driver.nextStarted(create, WXEntryActivity.class);
        assertEquals(2, share.getIntExtra("_wxapi_command_type", 0));
        Intent room = driver.nextStarted(create, RoomActivity.class);
        JSONObject topic = state.topics.get(room.getStringExtra("topic_uuid"));
        assertEquals("cp", topic.getString("mode"));
        // With no mode tapped the topic is cp, carrying the typed price.
        assertEquals(30, topic.getIntValue("connect_price"));
        assertTrue(create.isFinishing());
    }

    @Test
    public void permissionsThenLocationReachesTheServer() {
        String ann = driver.signIn("Ann");
        AMapLocationClient.setLocation(31.23, 121.47);
        // Started without granting permissions, so the request dialog shows.
        HomeActivity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        dialog(home, PermissionRequestDialog.class.getName()).getView().findViewById(R.id.done).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        // Only location is granted in the shadow, matching the results passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LOCATION_PERMISSIONS);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED: location is granted and
            // everything else is denied.
            results[i] = request.requestedPermissions[i].contains("LOCATION") ? 0 : -1;
        }
        // Delivered by hand, as the system would after the user's choice.
        home.onRequestPermissionsResult(10, request.requestedPermissions, results);
        View denied = dialog(home, PermissionDeniedDialog.class.getName()).getView();
        // The denied dialog lists camera, which was refused, and hides location, which was
        // granted.
        assertEquals(View.VISIBLE, denied.findViewById(R.id.permission_camera).getVisibility());
        assertEquals(View.GONE, denied.findViewById(R.id.permission_location).getVisibility());

        // Runs the location update the app started, after which the server holds both coordinates.
        runService(ConfigService.class, ConfigService.ACTION_UPDATE_LOCATION);
        assertEquals(31.23, state.locations.get(ann)[0], 1e-9);
        assertEquals(121.47, state.locations.get(ann)[1], 1e-9);
    }

    @Test
    public void updateCheckOffersTheUpdateAndDownloadsIt() {
        driver.signIn("Ann");
        JSONObject config = driver.server.landing.config;
        // Both version codes are set to 300, with a download URL on the server.
        config.put("latest_version_code", 300);
        config.put("least_version_code", 300);
        config.put("update_url", driver.server.baseUrl() + "download/onion-300.apk");
        config.put("update_content", "Rooms for four");
        // Starts the fetch as the app would, then runs that same intent so the config is stored
        // before home starts.
        ConfigService.startAction(ConfigService.ACTION_FETCH_CONSTANT);
        runService(ConfigService.class, ConfigService.ACTION_FETCH_CONSTANT);
        HomeActivity home = home(null);
        // The offer is the latest dialog, and its body shows update_content.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertNotNull(AppDriver.findText(offer.getWindow().getDecorView(), "Rooms for four"));
        // Accepting starts DownloadAppService.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The service downloads on its worker thread while the main thread shows the progress.
        requested("");
        // Earlier requests were drained just above, so the later check sees only the download.
        Intent download = startedService(DownloadAppService.class, null);
        // Built and created but not handled; onHandleIntent runs on its own thread below.
        DownloadAppService service = Robolectric.buildIntentService(DownloadAppService.class, download).create().get();
        // onHandleIntent is protected, hence reflection. Running it off the main thread lets its
        // progress posts be run here one by one.
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ClassParameter.from(Intent.class, download)));
        worker.start();
        ShadowNotificationManager notices = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE));
        boolean done = false;
        // Loops until the worker ends and the looper has nothing left, running one task at a time
        // and checking notifications after each, so a short-lived 100% notice is not missed.
        while (worker.isAlive() || !shadowOf(Looper.getMainLooper()).isIdle()) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            for (Notification n : notices.getAllNotifications()) {
                // done stays true once any notification text has ended in " 100%".
                done |= String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith(" 100%");
            }
        }
        assertTrue(requested("download/onion-300.apk"));
        assertTrue(done);
        // The stand-in's file is not an APK signed like the app, so nothing is installed.
        assertTrue(notices.getAllNotifications().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- helpers

    private DialogFragment dialog(HomeActivity home, String tag) {
        // Waits for the dialog's fragment, then idles so that its view is created.
        driver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        idle();
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The intent of the service of that type (and action, if given) that the app started. */
    private static Intent startedService(Class<?> type, String action) {
        Intent intent;
        // Takes started services in turn, dropping those of other types or actions, until one
        // matches; the match is consumed.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(type.getName())
                || (action != null && !action.equals(intent.getAction())));
        return intent;
    }

    /** Runs the service that the app started, as the system would. */
    private static void runService(Class<? extends android.app.IntentService> type, String action) {
        // Unlike AppDriver.runServices, this runs one matching intent and does not destroy the
        // service.
        Robolectric.buildIntentService(type, startedService(type, action)).create().handleIntent();
    }

    private CreateRoomActivity createRoom() {
        HomeActivity home = home(null);
        home.findViewById(R.id.navigation_create_room_button).performClick();
        return driver.follow(home, CreateRoomActivity.class);
    }

    private HomeActivity home(Intent extras) {
        // Granting first skips the permission request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.REQUIRED_PERMISSIONS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        if (extras != null) {
            // Extras are merged into the start intent, which is how jump links reach it.
            intent.putExtras(extras);
        }
        HomeActivity home = driver.start(intent);
        idle();
        return home;
    }

    private Fragment tab(HomeActivity home, int button) {
        // Clicking the current tab's button again is a reselection.
        home.findViewById(button).performClick();
        idle();
        return current(home);
    }

    private static Fragment current(HomeActivity home) {
        // The first attached fragment that has a view and whose user-visible hint is set; null if
        // there is none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isDetached() && f.getView() != null && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the requests the server got so far: was one for that path among them? */
    private boolean requested(String path) {
        boolean found = false;
        try {
            RecordedRequest r;
            // Polls with a 10 ms timeout, so the loop ends once no request arrives within that
            // time.
            while ((r = driver.server.mockServer().takeRequest(10, TimeUnit.MILLISECONDS)) != null) {
                // Strips the leading slash and any query, so "/v2/discovery/topic/hot?cursor=x"
                // becomes "v2/discovery/topic/hot".
                found |= r.getPath().replaceAll("^/|\\?.*", "").equals(path);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return found;
    }

    /** The list row that holds the view. */
    static View row(View view) {
        // The same climb as ConnectTest.row: the view must sit inside a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
