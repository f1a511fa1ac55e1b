/*
 * Robolectric tests of the Connect tab, user search, the follower and following lists, and another
 * user's profile, each driving the real activities through AppDriver. A test seeds the server's
 * state directly: users by key, follows as "follower>followed" strings, and topics. It then signs
 * a user in and starts HomeActivity with the required permissions granted. After that it clicks
 * views and waits on text while the looper and the network threads run. Assertions check both what
 * is shown and what the server recorded. Each test gets a new driver and server, and tearDown
 * stops it so that no request outlives the test.
 */
package com.velvoto.onion;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.velvoto.onion.model.User;
import com.velvoto.onion.stub.BackendServer;
import com.velvoto.onion.ui.base.FragmentContainerActivity;
import com.velvoto.onion.ui.home.CreateRoomActivity;
import com.velvoto.onion.ui.home.HomeActivity;
import com.velvoto.onion.ui.home.connect.ConnectTabFragment;
import com.velvoto.onion.ui.others.SchemeActivity;
import com.velvoto.onion.ui.profile.ProfileFragment;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.util.PermissionUtils;
import com.velvoto.onion.view.dialog.CreateRoomDialog;
import com.velvoto.onion.view.dialog.PhotoPagerFragment;
import com.velvoto.onion.view.dialog.SinglePhotoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Connect tab, search, follow lists, a user's profile and following, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectTest {
    /**
     * Built anew for each test; holds the server and the activities started.
     */
    private AppDriver driver;
    /**
     * The server's live data: seeding it changes what the app's next request gets back.
     */
    private BackendServer.State state;

    @Before
    public void setUp() throws IOException {
        // A new server for each test keeps one test's users and follows out of the next.
        driver = new AppDriver(0);
        state = driver.server.state;
    }

    @After
    public void tearDown() throws IOException {
        // Without this, activities and calls from this test could post into the next one.
        driver.stop();
    }

    @Test
    public void connectTabListsNearbyAndFollowedUsers() throws Exception {
        String ann = driver.signIn("Ann");
        String bob = state.userFor("qq:Bob", "Bob");
        String cid = state.userFor("qq:Cid", "Cid");
        // Follows are stored as follower>followed, so this entry makes the signed-in user follow
        // the first seeded user.
        state.follows.add(ann + ">" + bob);
        // A live room hosted by the followed user; its uuid is what the connect button must open
        // later.
        String live = state.newTopic(bob, "Bob live", "pk", 0, 1).getString("uuid");
        String eve = state.userFor("qq:Eve", "Eve");
        state.follows.add(ann + ">" + eve);
        // The second followed user is in that room's audience, which gives the watching status
        // checked later.
        state.audiences.put(live, Collections.singleton(eve));
        // The location the app's location client will report, which ConfigService sends to the
        // server below.
        AMapLocationClient.setLocation(31.23, 121.47);
        // Posted as the other user, outside the app. 31.24 is 0.01 degrees of latitude north of
        // 31.23, about 1.1 km, the distance the row must show.
        driver.post(cid, "v1/user/update_user_geo", "latitude", "31.24", "longitude", "121.47");
        // Born 24 years ago on the day yearsAgo chooses, which gives the "Capricorn 24" badge.
        driver.post(cid, "v1/user/update", "birthday", String.valueOf(yearsAgo(24)));
        HomeActivity home = home();
        driver.runServices(); // ConfigService posts the location the app got
        // Latitude is compared within 1e-9, since it passed through text and back.
        assertEquals(31.23, state.locations.get(ann)[0], 1e-9);
        home.findViewById(R.id.navigation_connect_button).performClick();
        idle();
        // Fragments are tagged with their class name, so the tab's view is found by that tag.
        View tab = home.getSupportFragmentManager().findFragmentByTag(ConnectTabFragment.class.getName()).getView();
        // The tab opens on its second page (index 1), the nearby list; index 0 holds the followed
        // users.
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.view_pager)).getCurrentItem());

        // Nearby: Cid, 1.1 km away and active just now, with the badge of his birthday; a tap opens
        // Cid's profile, connect asks to create a room with Cid.
        View cidRow = row(driver.waitForText(tab, "Cid"));
        // The exact text: distance to one decimal, a bar, then how long ago the user was active.
        assertEquals("1.1km | just now", ((TextView) cidRow.findViewById(R.id.distance_view)).getText().toString());
        assertNotNull(AppDriver.findText(cidRow, "Capricorn 24"));
        driver.screenshot(home);
        // The row tap starts the profile inside FragmentContainerActivity, and nextStarted
        // consumes that intent.
        cidRow.performClick();
        assertEquals(cid, profileUuid(driver.nextStarted(home, FragmentContainerActivity.class)));
        // Connect on this row shows CreateRoomDialog instead of starting an activity, hence the
        // idle before the lookup.
        cidRow.findViewById(R.id.connect_action_button).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(CreateRoomDialog.class.getName());
        // Its text_view starts CreateRoomActivity, with the chosen user as JSON in the "user"
        // extra.
        dialog.getView().findViewById(R.id.text_view).performClick();
        Intent create = driver.nextStarted(home, CreateRoomActivity.class);
        assertEquals(cid, JSON.parseObject(create.getStringExtra("user"), User.class).getUuid());

        // Following: Bob, who is live, so connect opens his room, and Eve, who watches it; Ann is
        // not near herself.
        assertNull(AppDriver.findText(tab, "Ann"));
        // Rows of both pages can be found before any page switch, since findText walks the whole
        // tab view.
        assertNotNull(AppDriver.findText(row(driver.waitForText(tab, "Eve")), home.getString(R.string.connect_status_watching)));
        View bobRow = row(driver.waitForText(tab, "Bob"));
        ((ViewPager) tab.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        // Switching with no smooth scroll moves the page at once, so one idle settles it before
        // the screenshot.
        idle();
        driver.screenshot(home);
        // The followed user is live, so connect opens the room instead of the dialog.
        bobRow.findViewById(R.id.connect_action_button).performClick();
        // The room is opened by the topic's uuid, passed in the topic_uuid extra.
        assertEquals(live, driver.nextStarted(home, RoomActivity.class).getStringExtra("topic_uuid"));

        // Reselecting the tab refreshes the visible page: Dan, now followed, shows up.
        state.follows.add(ann + ">" + state.userFor("qq:Dan", "Dan"));
        driver.idleFor(1000); // the last load's spinner ends
        // The tab is already shown, so this click is a reselection. The newly followed user
        // appears only if the page reloads.
        home.findViewById(R.id.navigation_connect_button).performClick();
        // Waiting on the new name, not on a request, shows that the list itself was refreshed.
        driver.waitForText(tab, "Dan");
    }

    @Test
    public void connectTabShowsEmptyViews() throws Exception {
        // This user has no follows and no nearby users, so both pages come back empty.
        driver.signIn("Eve");
        HomeActivity home = home();
        home.findViewById(R.id.navigation_connect_button).performClick();
        idle();
        View tab = home.getSupportFragmentManager().findFragmentByTag(ConnectTabFragment.class.getName()).getView();
        // The following page shows its own subtitle. The common empty title appears once on each
        // page, so the count reaches 2 only when both answers are in.
        driver.waitForText(tab, home.getString(R.string.following_empty_subtitle));
        // Nearby's answer comes on its own connection, and may come after Following's.
        driver.waitFor(() -> count(tab, home.getString(R.string.common_empty_title)) == 2);
    }

    @Test
    public void searchFindsUsersAndRefusesAnEmptyQuery() throws Exception {
        driver.signIn("Ann");
        // The display name differs from the key, so the search must match on the name.
        String bob = state.userFor("qq:Bob", "Bob Lee");
        state.userFor("qq:Cid", "Cid");
        HomeActivity home = home();
        home.findViewById(R.id.search_view).performClick();
        Activity search = driver.follow(home, FragmentContainerActivity.class);
        // An empty query is refused before any results are shown; the toast text is what gets
        // checked.
        search.findViewById(R.id.done).performClick();
        assertEquals(search.getString(R.string.search_input_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.edit_text_view)).setText("lee");
        // The lowercase query "lee" must find "Bob Lee", so the match ignores case.
        search.findViewById(R.id.done).performClick();
        View list = search.findViewById(R.id.recycler_view);
        View row = row(driver.waitForText(list, "Bob Lee"));
        // The other user's name does not contain the query, so that user must be absent.
        assertNull(AppDriver.findText(list, "Cid"));
        // With results present, the empty view must be GONE, not just hidden.
        assertEquals(View.GONE, search.findViewById(R.id.empty_view).getVisibility());
        driver.screenshot(search);
        // The result row opens that user's profile by uuid.
        row.performClick();
        assertEquals(bob, profileUuid(driver.nextStarted(search, FragmentContainerActivity.class)));

        // A query that finds no one shows the empty text.
        ((EditText) search.findViewById(R.id.edit_text_view)).setText("nobody");
        search.findViewById(R.id.done).performClick();
        // The empty view turns visible when the answer to the new query arrives. The earlier
        // result must be gone from the list too.
        driver.waitFor(() -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertNull(AppDriver.findText(list, "Bob Lee"));
    }

    @Test
    public void followListsPageAndOpenProfiles() throws Exception {
        String ann = driver.signIn("Ann");
        // Twelve users each follow the signed-in one, created in order from Fan 0 to Fan 11.
        for (int i = 0; i < 12; i++) {
            state.follows.add(state.userFor("qq:Fan" + i, "Fan " + i) + ">" + ann);
        }
        HomeActivity home = home();
        home.findViewById(R.id.navigation_self_button).performClick();
        idle();
        // Counts show the number before a newline and label, so text starting with "12" means the
        // count has arrived.
        driver.waitFor(() -> ((TextView) home.findViewById(R.id.follower_count_view)).getText().toString().startsWith("12"));
        // The follower count opens the fans list.
        home.findViewById(R.id.follower_count_view).performClick();
        Activity fans = driver.follow(home, FragmentContainerActivity.class);
        assertNotNull(AppDriver.findText(fans.findViewById(R.id.toolbar), fans.getString(R.string.fans)));

        // Newest first, ten a page: the end of the list loads the next page by its cursor.
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        // Newest first puts the last follow, Fan 11, at the top.
        driver.waitForText(list, "Fan 11");
        driver.screenshot(fans);
        // Ten rows from the first page plus one more item make 11.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling far past the end shows the last item, which asks for the next page by its
        // cursor.
        list.scrollBy(0, 10000);
        // The remaining two rows arrive: 12 rows plus the extra item make 13.
        driver.waitFor(() -> list.getAdapter().getItemCount() == 13);
        // Newest first puts Fan 0 at position 11, so scrolling there binds its row for the search.
        list.scrollToPosition(11);
        row(driver.waitForText(list, "Fan 0")).performClick();
        // The test relies on userFor returning the existing uuid for a key it already knows.
        assertEquals(state.userFor("qq:Fan0", ""), profileUuid(driver.nextStarted(fans, FragmentContainerActivity.class)));
    }

    @Test
    public void profileShowsAUserAndLeadsOn() throws Exception {
        String ann = driver.signIn("Ann");
        String bob = state.userFor("qq:Bob", "Bob");
        // users holds the base record and xusers the extended one. The test fills both, and a
        // route later in the test serves only the base.
        state.users.get(bob).put("desc", "Hello from Bob");
        state.xusers.get(bob).put("hometown", "Hangzhou");
        // Thirty years back gives the "Capricorn / 30" text checked below.
        state.xusers.get(bob).put("birthday", yearsAgo(30));
        state.xusers.get(bob).put("photo_uuids", java.util.Arrays.asList("photo1", "photo2"));
        state.users.get(bob).put("avatar_uuid", "photo1");
        // The profiled user follows the signed-in one, so their following count is 1.
        state.follows.add(bob + ">" + ann);
        // A live room, whose uuid is read back from broadcasting_topic_uuid when the profile feed
        // is tapped.
        state.newTopic(bob, "Bob's room", "pk", 0, 1);
        HomeActivity home = home();

        // oniontv://profile/<uuid> opens the profile.
        SchemeActivity.open(home, "oniontv://profile/" + bob);
        Activity scheme = driver.follow(home, SchemeActivity.class);
        // Only the intent is taken here, so its uuid can be checked before the activity is
        // started.
        Intent intent = driver.nextStarted(scheme, FragmentContainerActivity.class);
        assertEquals(bob, profileUuid(intent));
        Activity profile = driver.start(intent);
        View root = profile.findViewById(R.id.scroll_view);
        // The description and room title come with the profile answer, so waiting on both shows it
        // has loaded.
        driver.waitForText(root, "Hello from Bob");
        driver.waitForText(root, "Bob's room");
        assertNotNull(AppDriver.findText(root, "Hangzhou"));
        assertNotNull(AppDriver.findText(root, "Capricorn / 30"));
        // The count comes before a newline, so "1\n" rules out numbers such as 10.
        assertTrue(((TextView) profile.findViewById(R.id.following_count_view)).getText().toString().startsWith("1\n"));
        assertNotNull(AppDriver.findText(profile.findViewById(R.id.toolbar), "Bob"));
        driver.screenshot(profile);
        // Scrolling shrinks the header bar and brings its title up.
        profile.findViewById(R.id.scroll_view).scrollTo(0, 40);
        // The info layout moves up with the scroll: its translationY is the toolbar height minus
        // the scroll. For example, 200 px minus 40 gives 160, checked to within half a pixel.
        assertEquals(profile.getResources().getDimensionPixelSize(R.dimen.profile_toolbar_height) - 40,
                profile.findViewById(R.id.info_layout).getTranslationY(), 0.5);

        // The profile feed opens the user's live room.
        profile.findViewById(R.id.profile_feed_layout).performClick();
        assertEquals(state.xusers.get(bob).getString("broadcasting_topic_uuid"),
                driver.nextStarted(profile, RoomActivity.class).getStringExtra("topic_uuid"));
        profile.findViewById(R.id.following_count_view).performClick();
        Intent list = driver.nextStarted(profile, FragmentContainerActivity.class);
        // List type 0 is the following list; the Me tab test shows 1 for followers.
        assertEquals(0, list.getBundleExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_BUNDLE).getInt("bundle_follow_list_type", -1));
        // Top contributors open a web page through SchemeActivity, at the user's contributors URL.
        profile.findViewById(R.id.top_contributor_layout).performClick();
        assertTrue(driver.nextStarted(profile, SchemeActivity.class)
                .getStringExtra("SchemeActivity.INTENT_URL").contains("v1/profile/" + bob + "/contributors"));

        // The avatar has a uuid, so the tap opens a single photo. assertShown dismisses each
        // dialog so it does not cover the next tap.
        profile.findViewById(R.id.avatar_view).performClick();
        assertShown(profile, SinglePhotoFragment.class);
        RecyclerView album = (RecyclerView) profile.findViewById(R.id.profile_album_layout).findViewById(R.id.recycler_view);
        // The second album item (index 1) opens the pager at its second photo, shown as "2 / 2".
        album.getChildAt(1).performClick();
        assertNotNull(AppDriver.findText(assertShown(profile, PhotoPagerFragment.class), "2 / 2"));
        // On a profile, connect shows CreateRoomDialog as well.
        profile.findViewById(R.id.connect_action_button).performClick();
        assertShown(profile, CreateRoomDialog.class);

        // An answer without the extended info shows the user with no status.
        driver.server.route("GET v1/profile/{}", call -> Collections.singletonMap("user", state.users.get(call.args.get(0))));
        // The route just set answers GET v1/profile/{uuid} with only the base user, taking the
        // uuid from the path argument. The app must still show the user.
        ProfileFragment.startWithUuid(home, bob);
        Activity bare = driver.follow(home, FragmentContainerActivity.class);
        // The toolbar name appears once the profile has loaded; idle then lets the status view be
        // set.
        driver.waitFor(() -> AppDriver.findText(bare.findViewById(R.id.toolbar), "Bob") != null);
        idle();
        // With no extended info, the status icon must be the disabled broadcasting drawable.
        assertEquals(R.drawable.ic_profile_feed_broadcasting_disable,
                shadowOf(((ImageView) bare.findViewById(R.id.user_status_view)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void followingThenUnfollowing() throws Exception {
        String ann = driver.signIn("Ann");
        String bob = state.userFor("qq:Bob", "Bob");
        HomeActivity home = home();
        ProfileFragment.startWithUuid(home, bob);
        Activity profile = driver.follow(home, FragmentContainerActivity.class);
        TextView follow = profile.findViewById(R.id.follow_button);
        // The label reads Follow once the profile shows the user is not followed; clicking earlier
        // would race the load.
        driver.waitForText(follow, profile.getString(R.string.follow_button_follow));
        follow.performClick();
        // The label changes after the server accepted the follow.
        driver.waitForText(follow, profile.getString(R.string.follow_button_following));
        assertTrue(state.follows.contains(ann + ">" + bob));
        // follower_count as seen by the signed-in user, read from the server.
        assertEquals(1, state.xuserFor(ann, bob).getIntValue("follower_count"));
        // Bob has no avatar: a tap on it opens no photo.
        profile.findViewById(R.id.avatar_view).performClick();
        // A dialog would be added by a posted transaction, so idle runs first before checking that
        // none exists.
        idle();
        assertNull(((android.support.v4.app.FragmentActivity) profile).getSupportFragmentManager().findFragmentByTag(SinglePhotoFragment.class.getName()));

        // Ann's following list shows Bob; its button unfollows him.
        home.findViewById(R.id.navigation_self_button).performClick();
        idle();
        // Waits for the following count to load before opening the list.
        driver.waitFor(() -> ((TextView) home.findViewById(R.id.following_count_view)).getText().toString().startsWith("1"));
        home.findViewById(R.id.following_count_view).performClick();
        Activity followings = driver.follow(home, FragmentContainerActivity.class);
        TextView button = row(driver.waitForText(followings.findViewById(R.id.recycler_view), "Bob")).findViewById(R.id.follow_button);
        // Both activities share resources, so the profile's strings serve for the list too.
        assertEquals(profile.getString(R.string.follow_button_following), button.getText().toString());
        button.performClick();
        // The same button flips back to Follow, after which the server no longer holds the follow.
        driver.waitForText(button, profile.getString(R.string.follow_button_follow));
        assertFalse(state.follows.contains(ann + ">" + bob));
        assertEquals(0, state.xuserFor(ann, bob).getIntValue("follower_count"));
    }

    // ---- helpers

    private static void idle() {
        // Runs the main-looper tasks that are due, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeActivity home() {
        // Granting first keeps HomeActivity from opening its permission request dialog; HomeTest's
        // permission test starts it without this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.REQUIRED_PERMISSIONS);
        // Started through the driver so that tearDown closes it.
        HomeActivity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        idle();
        return home;
    }

    /** The dialog of that type that the activity shows: answers its view, and closes it. */
    private View assertShown(Activity activity, Class<? extends Fragment> type) {
        // Dialog fragments are added by a posted transaction, so the looper must run first.
        idle();
        // Looked up by the class name, which serves as the tag.
        Fragment fragment = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(type.getSimpleName(), fragment);
        ((DialogFragment) fragment).dismissAllowingStateLoss();
        return fragment.getView();
    }

    /** 1 January (a Capricorn's day) that many years ago, at noon. */
    private static long yearsAgo(int years) {
        // Only the year comes from the clock, as this year minus years; the month, day and hour
        // are fixed.
        return new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR) - years, Calendar.JANUARY, 1, 12, 0).getTimeInMillis();
    }

    private String profileUuid(Intent intent) {
        // Fails unless the intent hosts ProfileFragment, then reads the uuid from the fragment's
        // bundle.
        assertEquals("com.velvoto.onion.ui.profile.ProfileFragment",
                intent.getStringExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_CLASS_NAME));
        return intent.getBundleExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_BUNDLE).getString("user_uuid");
    }

    static int count(View root, String text) {
        // Counts every visible TextView whose whole text matches; unlike findText, it does not
        // stop at the first.
        int n = root instanceof TextView && root.getVisibility() == View.VISIBLE
                && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        // A hidden group hides all of its children.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += count(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return n;
    }

    /** The list row that holds the view. */
    static View row(View view) {
        // Climbs until the parent is a RecyclerView. The view must sit inside one, or the climb
        // runs off the top of the tree and fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
