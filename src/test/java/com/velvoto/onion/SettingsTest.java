/*
 * Robolectric tests for the screens reached from the home screen's Me tab: settings, about,
 * privacy, the blacklist, profile editing and the photo wall, all run against AppDriver's stub
 * server. setUp signs in one fresh user, and its uuid, me, keys the server state that each test
 * seeds before opening a screen and checks afterwards. Screens hosted by FragmentContainerActivity
 * are followed from the intent their parent started. Editors started for a result are launched by
 * hand, and their results are fed back with receiveResult. Request checks read the MockWebServer
 * queue and consume what they read.
 */
package com.velvoto.onion;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.core.PreferenceStore;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.ui.base.FragmentContainerActivity;
import com.velvoto.onion.ui.crop.CropImageActivity;
import com.velvoto.onion.ui.dialog.profile.BirthdayPickerDialog;
import com.velvoto.onion.ui.dialog.profile.GenderChooseDialog;
import com.velvoto.onion.ui.home.HomeActivity;
import com.velvoto.onion.ui.landing.LandingActivity;
import com.velvoto.onion.ui.others.WebViewActivity;
import com.velvoto.onion.ui.profile.ProfileFragment;
import com.velvoto.onion.ui.profile2.BlacklistFragment;
import com.velvoto.onion.ui.profile2.ProfileSettingFragment;
import com.velvoto.onion.util.FileUtils;
import com.velvoto.onion.util.FragmentLauncher;
import com.velvoto.onion.view.widget.PhotoWallView;
import com.velvoto.onion.view.widget.wheelwidget.views.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.velvoto.onion.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, about, privacy, blacklist, profile editing and the photo wall (issue 5). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private AppDriver driver;
    private String me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(0);
        // signIn returns the new user's uuid; the name given here is what the name editor shows
        // first in editNameAndSign.
        me = driver.signIn("Settings Me");
    }

    @After
    public void tearDown() throws Exception {
        driver.stop();
    }

    /** The Me tab of the home screen, where settings, privacy and profile editing start. */
    private Activity meTab() {
        // A fresh HomeActivity on every call; the Me tab's views are looked up after the
        // navigation click and a short idle.
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.navigation_self_button).performClick();
        driver.idleFor(100);
        return home;
    }

    /** Whether the app sent the request (the server's record, oldest first). */
    private boolean requested(String method, String path) throws InterruptedException {
        RecordedRequest request;
        // Each take waits up to one second, so a miss costs a second once the queue runs dry.
        // Requests taken before a match are gone for later calls.
        while ((request = driver.server.mockServer().takeRequest(1, TimeUnit.SECONDS)) != null) {
            // The method must match exactly and the path by prefix, so query strings still match.
            if (request.getMethod().equals(method) && request.getPath().startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    private static AlertDialog latestAlert() {
        // The most recent dialog Robolectric saw, cast on the expectation that the last click
        // opened an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String fragmentOf(Intent intent) {
        // The class name of the fragment that a FragmentContainerActivity intent asks to host.
        return intent.getStringExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_CLASS_NAME);
    }

    @Test
    public void settings() throws Exception {
        Activity home = meTab();
        home.findViewById(R.id.setting).performClick();
        Activity settings = driver.follow(home, FragmentContainerActivity.class);
        // The cache size label is filled after the screen computes it, so the test waits for any
        // text before cleaning.
        driver.waitFor(() -> !text(settings, R.id.cache_value).isEmpty());

        SwitchCompat videoSwitch = settings.findViewById(R.id.video_pre_process_switch);
        assertFalse(videoSwitch.isChecked());
        videoSwitch.performClick();
        // The switch starts off, and one click stores true under video_pre_process in
        // PreferenceStore.
        assertTrue(PreferenceStore.getInstance().getBoolean("video_pre_process"));

        settings.findViewById(R.id.clean_cache).performClick();
        // Cleaning the cache updates the label at once, with no wait needed.
        assertEquals("0 B", text(settings, R.id.cache_value));

        settings.findViewById(R.id.profile_edit_button).performClick();
        Intent edit = driver.nextStarted(settings, FragmentContainerActivity.class);
        assertEquals(ProfileSettingFragment.class.getName(), fragmentOf(edit));

        settings.findViewById(R.id.faq_view).performClick();
        Intent faq = driver.nextStarted(settings, WebViewActivity.class);
        assertEquals("http://www.videoapp.example/about/faq", faq.getStringExtra("WebViewActivity.INTENT_WEB_URL"));

        // Read before logout, because logout clears the session that holds it.
        String ticket = Session.getInstance().ticket;
        settings.findViewById(R.id.logout_button).performClick();
        // Logout asks for confirmation in an AlertDialog; its positive button signs out and opens
        // LandingActivity.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.nextStarted(settings, LandingActivity.class);
        assertFalse(Session.getInstance().isLoggedIn());
        assertTrue(requested("POST", "/v1/user/logout"));
        // The server no longer maps the old ticket to a user, which shows the logout request
        // reached it.
        assertNull(driver.server.state.userForTicket(ticket));
    }

    @Test
    public void about() throws Exception {
        Activity home = meTab();
        home.findViewById(R.id.setting).performClick();
        Activity settings = driver.follow(home, FragmentContainerActivity.class);
        settings.findViewById(R.id.about_view).performClick();
        Activity about = driver.follow(settings, FragmentContainerActivity.class);
        assertEquals("v 2.2.1", text(about, R.id.app_version));

        about.findViewById(R.id.check_update).performClick();
        String latest = about.getString(R.string.update_app_is_latest);
        // The toast may carry more after the "latest" text, so only its start is compared; valueOf
        // avoids a null before any toast has shown.
        driver.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(latest));
        // A failed check shows the message of the error body, here of a 503 answer.
        driver.server.route("GET v1/constant/android", call -> {
            call.raw = new MockResponse().setResponseCode(503).setBody("{\"code\":503,\"msg\":\"Back at six\"}");
            return null;
        });
        about.findViewById(R.id.check_update).performClick();
        driver.waitFor(() -> "Back at six".equals(ShadowToast.getTextOfLatestToast()));

        File logDir = FileUtils.getLiveLogDir(about);
        // Puts one file in the live log directory so the upload has something to pack.
        Files.write(new File(logDir, "agora.log").toPath(), "live log".getBytes());
        about.findViewById(R.id.live_log_upload).performClick();
        driver.waitFor(() -> about.getString(R.string.live_log_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, driver.server.settings.logs.size());
        // The uploaded bytes begin with "PK", the signature of a ZIP archive, so the log directory
        // is sent zipped.
        assertEquals("PK", new String(driver.server.settings.logs.get(0), 0, 2));
        // After a successful upload, the log directory itself is removed.
        driver.waitFor(() -> !logDir.exists());

        about.findViewById(R.id.legal_privacy).performClick();
        Intent page = driver.nextStarted(about, WebViewActivity.class);
        assertEquals("http://www.videoapp.example/legal/privacy", page.getStringExtra("WebViewActivity.INTENT_WEB_URL"));
    }

    @Test
    public void privacy() {
        Activity home = meTab();
        // The click sits inside the wait so it is repeated on each poll until the home shadow
        // records a started activity; a click made before the tab is ready costs only another
        // poll.
        driver.waitFor(() -> {
            home.findViewById(R.id.privacy_view).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Activity privacy = driver.follow(home, FragmentContainerActivity.class);
        SwitchCompat nearby = privacy.findViewById(R.id.nearby_privacy_switch);
        assertFalse(nearby.isChecked());
        nearby.performClick();
        // show_in_nearby lives in the server's extended user record, xusers.
        driver.waitFor(() -> !driver.server.state.xusers.get(me).getBooleanValue("show_in_nearby"));

        privacy.findViewById(R.id.black_list_view).performClick();
        Intent blacklist = driver.nextStarted(privacy, FragmentContainerActivity.class);
        assertEquals(BlacklistFragment.class.getName(), fragmentOf(blacklist));
    }

    @Test
    public void blacklist() {
        String last = null;
        // 21 blocked users is one more than the first page shows, so the second page load is
        // exercised; last keeps the final uuid.
        for (int i = 0; i < 21; i++) {
            last = driver.server.state.userFor("qq:blocked" + i, "Blocked " + i);
            // Entries are stored as the blocker's uuid, ">", then the blocked user's uuid.
            driver.server.state.blacklists.add(me + ">" + last);
        }
        Activity home = meTab();
        BlacklistFragment.launch(home);
        Activity list = driver.follow(home, FragmentContainerActivity.class);
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // The first load shows 20 users plus one extra adapter item; scrolling far down loads the
        // 21st user.
        driver.waitFor(() -> recycler.getAdapter().getItemCount() == 20 + 1);
        recycler.scrollBy(0, 100000);
        driver.waitFor(() -> recycler.getAdapter().getItemCount() == 21 + 1);

        recycler.scrollToPosition(0);
        driver.idleFor(100);
        // After scrolling back, row 0 is the last user blocked, so the list runs from the newest
        // entry.
        recycler.getChildAt(0).performClick();
        Intent profile = driver.nextStarted(list, FragmentContainerActivity.class);
        assertEquals(ProfileFragment.class.getName(), fragmentOf(profile));
        // The profile intent carries the user's uuid under user_uuid in its fragment bundle.
        assertEquals(last, profile.getBundleExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_BUNDLE).getString("user_uuid"));

        View empty = list.findViewById(R.id.empty_view);
        for (int left = 21; left > 0; left--) {
            // Copied into an effectively final local so the lambda can use it.
            int rows = left;
            assertEquals(View.GONE, empty.getVisibility());
            driver.idleFor(100);
            recycler.getChildAt(0).findViewById(R.id.delete).performClick();
            // Each delete of row 0 removes one user. With 21 left before the click, the count
            // falls from 22 to 21; after the last delete it is 1, the extra item alone.
            driver.waitFor(() -> recycler.getAdapter().getItemCount() == rows);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(driver.server.state.blacklist(me).isEmpty());
    }

    /** The profile editing screen, once its profile has loaded (hometown shown). */
    private Activity profileSetting() {
        // Hometown is seeded on the server, so seeing it on screen proves the profile load has
        // been applied.
        String hometown = "Beijing";
        driver.server.state.xusers.get(me).put("hometown", hometown);
        Activity home = meTab();
        home.findViewById(R.id.profile_edit_button).performClick();
        Activity screen = driver.follow(home, FragmentContainerActivity.class);
        driver.waitFor(() -> text(screen, R.id.hometown_view).equals(hometown));
        return screen;
    }

    /** The intent of the editor the screen opened for request 54. */
    private Intent editorIntent(Activity screen) {
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        // Every profile editor is opened for a result with FragmentLauncher.REQUEST_CODE.
        assertEquals(FragmentLauncher.REQUEST_CODE, next.requestCode);
        return next.intent;
    }

    @Test
    public void editNameAndSign() {
        Activity screen = profileSetting();
        screen.findViewById(R.id.edit_name_view).performClick();
        Intent nameIntent = editorIntent(screen);
        Activity nameEditor = driver.start(nameIntent);
        EditText edit = nameEditor.findViewById(R.id.edit_text_view);
        View save = nameEditor.findViewById(R.id.save_view);
        // The editor starts with the current name; save stays disabled while the text is unchanged
        // or blank.
        assertEquals("Settings Me", edit.getText().toString());
        assertFalse(save.isEnabled());
        edit.setText("   ");
        assertFalse(save.isEnabled());
        // Surrounding spaces are trimmed before saving, so the server gets "New Name".
        edit.setText(" New Name ");
        assertTrue(save.isEnabled());
        save.performClick();
        driver.waitFor(nameEditor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(nameEditor).getResultCode());
        assertEquals("New Name", driver.server.state.users.get(me).getString("name"));
        // Robolectric does not return the editor's result to the screen, so it is delivered by
        // hand; the screen then shows the new name.
        shadowOf(screen).receiveResult(nameIntent, Activity.RESULT_OK, null);
        driver.waitFor(() -> text(screen, R.id.name_view).equals("New Name"));

        screen.findViewById(R.id.edit_sign_view).performClick();
        Activity signEditor = driver.start(editorIntent(screen));
        EditText sign = signEditor.findViewById(R.id.edit_text_view);
        // The 25 characters are cut to 20 by the editor's length limit, and the counter shows the
        // length over that limit.
        sign.setText("0123456789abcdefghijKLMNO");
        assertEquals("0123456789abcdefghij", sign.getText().toString());
        assertEquals("20 / 20", text(signEditor, R.id.text_view));
        signEditor.findViewById(R.id.save_view).performClick();
        driver.waitFor(() -> "0123456789abcdefghij".equals(driver.server.state.users.get(me).getString("desc")));
    }

    @Test
    public void hometownAndHaunt() {
        Activity screen = profileSetting();
        screen.findViewById(R.id.edit_hometown_view).performClick();
        Activity picker = driver.start(editorIntent(screen));
        RecyclerView provinces = picker.findViewById(R.id.recycler_view);
        driver.idleFor(100);
        // The first province row starts selected.
        assertTrue(provinces.getChildAt(0).findViewById(R.id.checkbox).isSelected());
        // Tapping the third row saves "Shanghai" to the server and sets RESULT_OK, but the picker
        // stays open.
        provinces.getChildAt(2).performClick();
        driver.waitFor(() -> "Shanghai".equals(driver.server.state.xusers.get(me).getString("hometown")));
        driver.waitFor(() -> shadowOf(picker).getResultCode() == Activity.RESULT_OK);
        assertFalse(picker.isFinishing());

        screen.findViewById(R.id.edit_haunt_view).performClick();
        Activity hauntPicker = driver.start(editorIntent(screen));
        // The picker's text view opens a free-text editor for a haunt that is not in the list.
        hauntPicker.findViewById(R.id.text_view).performClick();
        Intent customIntent = editorIntent(hauntPicker);
        Activity custom = driver.start(customIntent);
        ((EditText) custom.findViewById(R.id.edit_text_view)).setText("Atlantis");
        custom.findViewById(R.id.save_view).performClick();
        driver.waitFor(() -> "Atlantis".equals(driver.server.state.xusers.get(me).getString("haunt")));
        driver.waitFor(custom::isFinishing);
        // Passing the editor's own result code back makes the haunt picker finish with RESULT_OK
        // as well.
        shadowOf(hauntPicker).receiveResult(customIntent, shadowOf(custom).getResultCode(), null);
        assertTrue(hauntPicker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(hauntPicker).getResultCode());
    }

    private DialogFragment dialog(Activity screen, Class<?> type) {
        // Idles first, so that a dialog shown by the last click has been added, or a dismissed one
        // removed, before the lookup.
        driver.idleFor(100);
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    @Test
    public void gender() {
        Activity screen = profileSetting();
        screen.findViewById(R.id.edit_gender_view).performClick();
        dialog(screen, GenderChooseDialog.class).getDialog().findViewById(R.id.female_view).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The female choice is stored as gender 2 after the confirmation alert's positive button.
        driver.waitFor(() -> driver.server.state.users.get(me).getIntValue("gender") == 2);
        driver.waitFor(() -> dialog(screen, GenderChooseDialog.class) == null);

        // the server allows one change: the gender is no longer editable
        assertFalse(driver.server.state.xusers.get(me).getBooleanValue("allow_edit_gender"));
        screen.findViewById(R.id.edit_gender_view).performClick();
        // The second click opens no dialog, because allow_edit_gender is now false.
        assertNull(dialog(screen, GenderChooseDialog.class));
    }

    private static int rows(Dialog dialog, int wheel) {
        // The number of item views the wheel's first child holds, which the tests read as the
        // count of days or months offered.
        return ((ViewGroup) ((ViewGroup) dialog.findViewById(wheel)).getChildAt(0)).getChildCount();
    }

    @Test
    public void birthdayDayCounts() {
        // Noon keeps the stored instant on 10 February in the local zone.
        driver.server.state.xusers.get(me).put("birthday", new GregorianCalendar(2001, Calendar.FEBRUARY, 10, 12, 0).getTimeInMillis());
        Activity screen = profileSetting();
        assertEquals("2001-02-10", text(screen, R.id.birthday_view));
        screen.findViewById(R.id.edit_birthday_view).performClick();
        Dialog picker = dialog(screen, BirthdayPickerDialog.class).getDialog();
        // February 2001 has 28 days.
        assertEquals(28, rows(picker, R.id.wheel_day));
        WheelView year = picker.findViewById(R.id.wheel_year);
        WheelView month = picker.findViewById(R.id.wheel_month);
        // Month index 3 is April, which has 30 days.
        month.setCurrentItem(3);
        assertEquals(30, rows(picker, R.id.wheel_day));
        // The year wheel lists years from the current one downward, so one step down the list is
        // 2000, a leap year, and February then has 29 days.
        year.setCurrentItem(year.getCurrentItem() + 1);
        month.setCurrentItem(1);
        assertEquals(29, rows(picker, R.id.wheel_day));
        WheelView day = picker.findViewById(R.id.wheel_day);
        // Index 28 picks the 29th.
        day.setCurrentItem(28);
        year.setCurrentItem(year.getCurrentItem() - 1); // 2001 has no 29 February
        assertEquals(28, rows(picker, R.id.wheel_day));
        year.setCurrentItem(0);
        // In the current year only the months up to now are offered, for example three rows in
        // March.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, rows(picker, R.id.wheel_month));

        // Index 30 is the year 30 years before now, month index 0 is January and day index 9 is
        // the 10th, so the saved date is that year's 10 January.
        year.setCurrentItem(30);
        month.setCurrentItem(0);
        assertEquals(31, rows(picker, R.id.wheel_day));
        day.setCurrentItem(9);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String date = (Calendar.getInstance().get(Calendar.YEAR) - 30) + "-01-10";
        driver.waitFor(() -> text(screen, R.id.birthday_view).equals(date));
        long saved = driver.server.state.xusers.get(me).getLongValue("birthday");
        // The server's stored birthday formats to the same day.
        assertEquals(date, new SimpleDateFormat("yyyy-MM-dd").format(new Date(saved)));
    }

    /** Chooses an item of the list dialog the screen shows. */
    private static void pick(int item) {
        // Clicks the list row at that position in the latest AlertDialog. On the photo wall, 0
        // picks the camera and 1 the gallery, and on an existing photo 0 removes it.
        latestAlert().getListView().performItemClick(null, item, item);
    }

    private static Uri picture(File file, int width, int height) throws Exception {
        // Writes a solid magenta JPEG of the given size at quality 90 to the file and returns it
        // as a file URI.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void photoUpload() throws Exception {
        Activity screen = profileSetting();
        PhotoWallView wall = screen.findViewById(R.id.photo_wall_view);
        // An empty wall shows only the add cell.
        assertEquals(1, wall.getAdapter().getItemCount());

        wall.getChildAt(0).performClick();
        pick(0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app names the file the camera should write; the test writes a 400 by 300 picture
        // there before returning OK.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()), 400, 300);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(output, crop.getData());
        CropImageActivity cropper = driver.start(crop);
        ImageView image = (ImageView) ((ViewGroup) cropper.findViewById(R.id.crop_view)).getChildAt(0);
        driver.waitFor(() -> image.getDrawable() != null);
        driver.idleFor(100);
        // the window gains focus once drawn
        cropper.onWindowFocusChanged(true);
        // Rotates the crop once before pressing done.
        cropper.findViewById(R.id.rotate).performClick();
        driver.idleFor(100);
        cropper.findViewById(R.id.done).performClick();
        driver.waitFor(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        // Two items: the uploaded photo and the add cell.
        driver.waitFor(() -> wall.getAdapter().getItemCount() == 2);
        List<String> photos = driver.server.state.xusers.get(me).getJSONArray("photo_uuids").toJavaList(String.class);
        assertEquals(wall.getPhotoList(), photos);
        // the wall's first photo is the avatar
        assertEquals(photos.get(0), Session.getInstance().getCurrentUser().getAvatar_uuid());
        // Fetches the image at size 100 from the stub server over real HTTP; a 400 by 300 picture
        // coming back square shows that the crop output was square.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(ImageUrls.getImageUrl(photos.get(0), 100)).build())
                .execute().body().bytes();
        Bitmap uploaded = BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(uploaded.getWidth(), uploaded.getHeight());

        // the gallery's content link leads to the crop screen too, its photo turned upright as its
        // EXIF tag says; cancel there uploads nothing
        wall.getChildAt(1).performClick();
        pick(1);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File file = new File(screen.getCacheDir(), "chosen.jpg");
        picture(file, 120, 80);
        // Tags the 120 by 80 picture as rotated 90 degrees, so the crop screen must show it 80
        // wide and 120 high.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        // The content URI has no file behind it, so the shadow resolver serves the tagged file's
        // bytes for it.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(chosen, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        Intent crop2 = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(chosen, crop2.getData());
        CropImageActivity cancelled = driver.start(crop2);
        ImageView upright = (ImageView) ((ViewGroup) cancelled.findViewById(R.id.crop_view)).getChildAt(0);
        driver.waitFor(() -> upright.getDrawable() != null);
        assertTrue(upright.getDrawable().getIntrinsicHeight() > upright.getDrawable().getIntrinsicWidth());
        // Cancel finishes the crop screen at once, without a wait.
        cancelled.findViewById(R.id.cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void photoRemoveAndDrag() throws Exception {
        // Six photos, the most the wall holds without an add cell.
        driver.server.state.xusers.get(me).put("photo_uuids", Arrays.asList("a", "b", "c", "d", "e", "f"));
        Activity screen = profileSetting();
        PhotoWallView wall = screen.findViewById(R.id.photo_wall_view);
        // six photos leave no room for the add cell
        driver.waitFor(() -> wall.getAdapter().getItemCount() == 6 && wall.getPhotoList().size() == 6);
        driver.idleFor(100);

        // Opens the menu of the second photo, "b"; option 0 removes it, and the server's list
        // follows.
        wall.getChildAt(1).performClick();
        pick(0);
        driver.waitFor(() -> wall.getPhotoList().equals(Arrays.asList("a", "c", "d", "e", "f")));
        assertEquals(wall.getPhotoList(), driver.server.state.xusers.get(me).get("photo_uuids"));
        // Six items again: five photos and the add cell, which returns once the wall is below its
        // maximum.
        assertEquals(6, wall.getAdapter().getItemCount());

        driver.idleFor(100);
        // Drags photo "a" from cell 0 toward cell 1.
        View from = wall.getChildAt(0), to = wall.getChildAt(1);
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Presses the centre of the first cell and holds past the long-press timeout plus 300 ms,
        // so the drag starts.
        wall.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        driver.idleFor(ViewConfiguration.getLongPressTimeout() + 300);
        float dx = to.getX() - from.getX();
        for (int i = 1; i <= 13; i++) {
            // Thirteen moves of a tenth of the gap each end 1.3 gaps to the right, past the centre
            // of the second cell, so the swap is triggered.
            wall.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
            driver.idleFor(20);
        }
        wall.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx * 1.3f, y, 0));
        // Lets the drop settle before checking the server's order, which has "a" and "c" swapped.
        driver.idleFor(1000);
        driver.waitFor(() -> Arrays.asList("c", "a", "d", "e", "f").equals(driver.server.state.xusers.get(me).get("photo_uuids")));
    }
}
