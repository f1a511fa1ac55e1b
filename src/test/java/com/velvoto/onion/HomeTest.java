package com.velvoto.onion;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.stub.BackendServer;
import com.velvoto.onion.ui.base.RecyclerViewFragment;
import com.velvoto.onion.ui.home.HomeActivity;
import com.velvoto.onion.ui.home.ProfileFragment;
import com.velvoto.onion.ui.home.connect.ConnectTabFragment;
import com.velvoto.onion.ui.home.feed.FeedTabFragment;
import com.velvoto.onion.ui.notify.NotifyFragment;
import com.velvoto.onion.ui.others.SchemeActivity;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.util.PermissionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
        driver = new AppDriver(0);
        state = driver.server.state;
    }

    @After
    public void tearDown() throws IOException {
        driver.stop();
    }

    @Test
    public void tabsSwitchReselectJumpAndBackTwice() throws Exception {
        driver.signIn("Ann");
        HomeActivity home = home(null);
        assertTrue(current(home) instanceof FeedTabFragment);
        assertTrue(tab(home, R.id.navigation_connect_button) instanceof ConnectTabFragment);
        assertTrue(tab(home, R.id.navigation_notify_button) instanceof NotifyFragment);
        assertTrue(tab(home, R.id.navigation_self_button) instanceof ProfileFragment);
        assertTrue(tab(home, R.id.navigation_home_button) instanceof FeedTabFragment);

        // Reselecting Home reloads the visible (hot) list from the top.
        driver.idleFor(1000);
        drain();
        home.findViewById(R.id.navigation_home_button).performClick();
        driver.waitFor(() -> requested("v2/discovery/topic/hot"));

        // A jump link picks a tab, and a page within Feed.
        Intent jump = new Intent(home, HomeActivity.class).putExtra("jump_link_host", "notification");
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, jump));
        idle();
        assertTrue(current(home) instanceof NotifyFragment);
        HomeActivity waiting = home(new Intent().putExtra("jump_link_host", "home").putExtra("jump_link_path", "waiting"));
        idle();
        assertEquals(1, ((ViewPager) current(waiting).getView().findViewById(R.id.view_pager)).getCurrentItem());

        // Back twice leaves (the first only warns) and stops the socket service.
        home.onBackPressed();
        assertEquals(home.getString(R.string.finish_toaster), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals("com.velvoto.onion.service.appsocket.AppSocketService",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void notificationsListPageAndOpenTheirAction() throws Exception {
        String ann = driver.signIn("Ann");
        String bob = state.userFor("qq:Bob", "Bob");
        for (int i = 1; i <= 12; i++) {
            state.notify(ann, bob, "note " + i, "oniontv://profile/" + bob + "/" + i);
        }
        HomeActivity home = home(null);
        View tip = home.findViewById(R.id.notification_tip_view);
        driver.waitFor(() -> tip.getVisibility() == View.VISIBLE);

        View tab = tab(home, R.id.navigation_notify_button).getView();
        waitForText(tab, "note 12");
        driver.waitFor(() -> tip.getVisibility() != View.VISIBLE);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        list.scrollBy(0, 10000);
        driver.waitFor(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(0);
        row(waitForText(tab, "note 12")).performClick();
        assertEquals("oniontv://profile/" + bob + "/12",
                driver.nextStarted(home, SchemeActivity.class).getStringExtra("SchemeActivity.INTENT_URL"));
    }

    @Test
    public void feedPagesHotAndWaitingTopics() throws Exception {
        String ann = driver.signIn("Ann");
        String bob = state.userFor("qq:Bob", "Bob");
        JSONObject live = state.newTopic(bob, "Live battle", "pk", 0, 1);
        state.sessions.get(live.getString("session_uuid")).put("blue_user_uuid", ann);
        for (int i = 1; i <= 12; i++) {
            state.newTopic(bob, "Waiting " + i, "cp", i, 1);
        }
        JSONObject banner = new JSONObject();
        banner.put("uuid", "b1");
        banner.put("img_url", driver.server.baseUrl() + "image/b1");
        banner.put("action", "oniontv://me");
        driver.server.home.banners.add(banner);

        HomeActivity home = home(null);
        View feed = current(home).getView();
        View hotCard = row(waitForText(feed, "Live battle"));
        RecyclerView hotList = (RecyclerView) hotCard.getParent();
        assertEquals(3, hotList.getAdapter().getItemCount()); // banner, card, footer
        hotCard.performClick();
        assertEquals(live.getString("uuid"), driver.nextStarted(home, RoomActivity.class).getStringExtra("topic_uuid"));

        ViewPager pager = feed.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        idle();
        View waitingCard = row(waitForText(feed, "Waiting 12"));
        RecyclerView waitingList = (RecyclerView) waitingCard.getParent();
        assertEquals(12, waitingList.getAdapter().getItemCount());
        waitingList.scrollBy(0, 10000);
        driver.waitFor(() -> waitingList.getAdapter().getItemCount() == 14);

        // Pull to refresh: the live topic ended, so the hot list shows its empty view.
        state.topics.remove(live.getString("uuid"));
        pager.setCurrentItem(0);
        driver.server.home.banners.clear();
        View empty = ((View) hotList.getParent().getParent()).findViewById(R.id.empty_view);
        RecyclerViewFragment hot = (RecyclerViewFragment) current(home).getChildFragmentManager().getFragments().get(0);
        hot.refreshHelper.onRefresh();
        driver.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    // ---- helpers

    private HomeActivity home(Intent extras) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.REQUIRED_PERMISSIONS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        HomeActivity home = driver.start(intent);
        idle();
        return home;
    }

    private Fragment tab(HomeActivity home, int button) {
        home.findViewById(button).performClick();
        idle();
        return current(home);
    }

    private static Fragment current(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isDetached() && f.getView() != null && f.getUserVisibleHint()) {
                return f;
            }
        }
        return null;
    }

    static void dump(View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getLeft() + "," + v.getTop() + "," + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void drain() throws InterruptedException {
        while (driver.server.mockServer().takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
        }
    }

    private boolean requested(String path) {
        try {
            RecordedRequest r;
            while ((r = driver.server.mockServer().takeRequest(1, java.util.concurrent.TimeUnit.MILLISECONDS)) != null) {
                if (r.getPath().replaceAll("^/|\\?.*", "").equals(path)) {
                    return true;
                }
            }
            return false;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private TextView waitForText(View root, String text) {
        driver.waitFor(() -> findText(root, text) != null);
        return findText(root, text);
    }

    /** The first shown TextView under root with that text. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
