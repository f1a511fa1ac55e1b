/*
 * Drives the app's launch and landing screens under Robolectric against a backend that the test
 * seeds and inspects through AppDriver. The tests check that launch fetches the server constant
 * and routes to Landing or Home, that a configured launch ad appears once its image is cached, and
 * that each sign-in path saves the session, registers push and starts the socket service. Each
 * test begins signed out with an empty AppConfig, because Session and ImageUrls keep state in
 * memory across tests. The cookie-jar test works on PersistentCookieJar directly, with no
 * activity.
 */
package com.velvoto.onion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.AppConfig;
import com.velvoto.onion.service.appsocket.AppSocketService;
import com.velvoto.onion.stub.BackendServer;
import com.velvoto.onion.ui.home.HomeActivity;
import com.velvoto.onion.ui.landing.LandingActivity;
import com.velvoto.onion.ui.landing.LaunchAdActivity;
import com.velvoto.onion.view.dialog.MobileLoginDialog;
import com.velvoto.onion.wxapi.WXEntryActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

import li.etc.http.PersistentCookieJar;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, sign-in with QQ, Weibo, WeChat and a mobile number, and a failed sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandingTest {
    /**
     * Compared in signIn with the push id the backend recorded for the signed-in user, which
     * proves the registration reached the server.
     */
    private static final String REG_ID = "landing-test-reg-id";
    private final Context app = RuntimeEnvironment.getApplication();
    private AppDriver driver;
    private BackendServer server;

    /** The push SDK answers App.onCreate's registration with this id. */
    @BeforeClass
    public static void pushRegId() {
        MiPushClient.setRegId(REG_ID);
    }

    /** The stand-in keeps the id for the whole run: later classes register only their own. */
    @AfterClass
    public static void noPushRegId() {
        MiPushClient.setRegId(null);
    }

    /** Signed out, with no constant fetched yet (both are kept in memory across tests). */
    @Before
    public void setUp() throws Exception {
        Session.getInstance().logout();
        ImageUrls.setServiceConstant(new AppConfig());
        driver = new AppDriver(0);
        // The same backend the app talks to, so tests can seed its config and read back
        // identities, tickets, captchas and push ids.
        server = driver.server;
    }

    @After
    public void tearDown() throws Exception {
        driver.closeActivities();
        driver.stop();
    }

    private Intent launcher() {
        // Resolves whatever activity the manifest marks as the launcher, so launches go through
        // the real entry point rather than a named class.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private LandingActivity landing() {
        return driver.start(new Intent(app, LandingActivity.class));
    }

    /**
     * runServices runs the pending service starts and returns their intents, so comparing the
     * count before and after a click gives the socket starts that click caused.
     */
    private int socketStarts() {
        int count = 0;
        for (Intent intent : driver.runServices()) {
            count += intent.getComponent().getClassName().equals(AppSocketService.class.getName()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void launchFetchesConstantThenOpensLandingOrHome() throws Exception {
        // The nanoTime suffix makes the value unique, so the assertion below passes only if this
        // launch fetched the constant and not an earlier test.
        server.landing.config.put("update_content", "fetched at " + System.nanoTime());
        Activity splash = driver.start(launcher());
        driver.runServices(); // TimeService (NTP fails quietly without network), then ConfigService
        assertEquals(server.landing.config.getString("update_content"), ImageUrls.getServiceConstant().getUpdate_content());
        // Advances the clock past the splash delay so its next activity is started.
        driver.idleFor(1500);
        // No ad is configured, so Landing is the last screen started.
        assertEquals(LandingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With a saved sign-in, the same launcher path must lead to Home instead of Landing.
        driver.signIn("Saved");
        splash = driver.start(launcher());
        driver.idleFor(1500);
        driver.nextStarted(splash, HomeActivity.class);
    }

    @Test
    public void launchAdShowsOnTopAndSkips() throws Exception {
        // A 60 by 100 PNG is stored under a fresh uuid and served at image/<uuid>, so the ad's
        // img_url resolves to real image bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F51B5);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String uuid = BackendServer.newUuid();
        server.state.images.put(uuid, png.toByteArray());
        JSONObject ad = new JSONObject();
        ad.put("img_url", server.baseUrl() + "image/" + uuid);
        // With 3000 ms, the skip label counts down from 4 or 3 seconds, as checked after the ad
        // opens.
        ad.put("duration", 3000);
        ad.put("allow_skip", true);
        server.landing.config.put("launch_ad", ad);

        Activity first = driver.start(launcher());
        driver.runServices(); // the constant names the ad, whose image is prefetched to the disk cache
        // Polls until the prefetch has written the image; without this the next launch's cache
        // check could find nothing and skip the ad.
        driver.waitFor(() -> Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(ad.getString("img_url"))));
        driver.idleFor(1500);
        driver.nextStarted(first, LandingActivity.class); // the ad was not known at this launch

        // The next launch knows the ad; once its check finds the image cached, the ad shows.
        Activity splash = driver.start(launcher());
        // Reads the splash's private imageCached field, which is set once its cache check
        // succeeds; the ad is shown only after that.
        driver.waitFor(() -> ReflectionHelpers.<Boolean>getField(splash, "imageCached"));
        driver.idleFor(1500);
        // follow returns the started LaunchAdActivity, and nextStarted then confirms Landing was
        // started before it, leaving the ad on top.
        LaunchAdActivity launchAd = driver.follow(splash, LaunchAdActivity.class); // the last started, on top
        driver.nextStarted(splash, LandingActivity.class);
        TextView skip = (TextView) launchAd.findViewById(R.id.text_view);
        // 3000 ms shown from 4 s down; the first tick may already be below 4000 ms.
        assertTrue(java.util.Arrays.asList(app.getString(R.string.skip_countdown_format, 4),
                app.getString(R.string.skip_countdown_format, 3)).contains(skip.getText().toString()));
        SimpleDraweeView image = (SimpleDraweeView) launchAd.findViewById(R.id.image_view);
        driver.waitFor(() -> image.getHierarchy().hasImage()); // from the disk cache
        image.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); // starts the fade-in
        // Lets the fade-in run; at 500 ms the 3000 ms ad is still showing, so it must not be
        // finishing yet.
        driver.idleFor(500);
        assertFalse(launchAd.isFinishing());
        driver.screenshot(launchAd);
        // Skipping finishes the ad at once, well before its duration ends.
        skip.performClick();
        assertTrue(launchAd.isFinishing());
    }

    @Test
    public void signInWithQqWeiboAndWeChat() throws Exception {
        // Each SDK returns these fixed identities, and the backend keys users as "qq:<openid>",
        // "weibo:<uid>" and "weixin:<code>", as the expected strings below show.
        Tencent.setIdentity("qq-openid", "qq-token");
        SsoHandler.setIdentity("weibo-uid", "weibo-token");
        WXAPIFactory.setAuthCode("weixin-code");
        signIn(R.id.qq_button, "qq:qq-openid");
        signIn(R.id.weibo_button, "weibo:weibo-uid");
        signIn(R.id.weixin_button, "weixin:weixin-code");
    }

    /** The button → its SDK → POST login → ticket and user saved, push registered, socket started, Home. */
    private void signIn(int button, String identity) throws Exception {
        LandingActivity landing = landing();
        int sockets = socketStarts();
        landing.findViewById(button).performClick();
        // WeChat returns through WXEntryActivity instead of a callback, so that activity must be
        // followed before Home is started.
        if (button == R.id.weixin_button) {
            driver.follow(landing, WXEntryActivity.class); // broadcasts the code to WeixinAuthReceiver
        }
        driver.nextStarted(landing, HomeActivity.class);
        assertTrue(landing.isFinishing());
        String uuid = server.state.identities.get(identity);
        assertEquals(uuid, Session.getInstance().getCurrentUserUuid());
        assertEquals(uuid, server.state.tickets.get(Session.getInstance().getTicket()));
        // Exactly one new socket start per sign-in; draining the services here also runs the push
        // registration checked next.
        assertEquals(sockets + 1, socketStarts()); // also runs ConfigService's push registration
        assertEquals(REG_ID, server.landing.pushIds.get(uuid));
        // Resets state so the next sign-in in the same test starts from a fresh, signed-out
        // Landing.
        driver.closeActivities();
        Session.getInstance().logout();
    }

    /** The ticket's cookie: a new one replaces the old; only live cookies that match the request go. */
    @Test
    public void cookieJarReplacesAndMatchesCookies() {
        // Of five cookies, token=new replaces token=old because name and path match, the /web path
        // does not cover /v1/user/profile, the Secure one is excluded, which needs a plain HTTP
        // base URL, and the expired one is dropped, so exactly one is sent.
        PersistentCookieJar jar = PersistentCookieJar.getInstance(app);
        HttpUrl url = HttpUrl.parse(server.baseUrl() + "v1/user/profile");
        for (String header : new String[]{"token=old; Path=/", "token=new; Path=/", "web=1; Path=/web", "safe=1; Secure",
                "gone=1; Expires=Thu, 01 Jan 1970 00:00:00 GMT"}) {
            jar.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, header)));
        }
        List<Cookie> sent = jar.loadForRequest(url);
        assertEquals(1, sent.size());
        assertEquals("token=new", sent.get(0).name() + "=" + sent.get(0).value());
    }

    @Test
    public void mobileSignInAfterAWrongCaptcha() throws Exception {
        LandingActivity landing = landing();
        // The mobile entry on Landing is hidden, so the dialog is opened directly through its
        // static show.
        assertEquals(View.GONE, landing.findViewById(R.id.mobile_view).getVisibility());
        MobileLoginDialog.show(landing.getSupportFragmentManager());
        // The fragment transaction commits asynchronously, so the lookup must wait until the tag
        // is found.
        driver.waitFor(() -> landing.getSupportFragmentManager().findFragmentByTag(MobileLoginDialog.class.getName()) != null);
        DialogFragment fragment = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag(MobileLoginDialog.class.getName());
        View dialog = fragment.getView();
        String mobile = "13800138000";
        TextView request = (TextView) dialog.findViewById(R.id.request_captcha_view);
        // An empty number leaves the button enabled, which shows that no countdown started.
        request.performClick(); // with no number: no request, and no countdown
        driver.idleFor(1000);
        assertTrue(request.isEnabled());
        ((EditText) dialog.findViewById(R.id.mobile_view)).setText(mobile);
        request.performClick();
        driver.waitFor(() -> app.getString(R.string.request_captcha_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(request.isEnabled());
        // A successful request disables the button and starts a 60-second countdown; advancing
        // 60000 ms ends it and re-enables the button with the request-again text.
        assertEquals(app.getString(R.string.request_captcha_second_format, 60L), request.getText().toString());
        driver.idleFor(60000);
        assertTrue(request.isEnabled());
        assertEquals(app.getString(R.string.request_captcha_success_again), request.getText().toString());

        // A failed login shows the server's message and stays on Landing.
        EditText captcha = (EditText) dialog.findViewById(R.id.captcha_view);
        // A value other than the captcha the backend issued, so login fails and the server's
        // message "wrong captcha" is shown as a toast.
        captcha.setText("0000");
        dialog.findViewById(R.id.done).performClick();
        driver.waitFor(() -> "wrong captcha".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(landing.isFinishing());
        assertEquals(null, Session.getInstance().getCurrentUser());

        // Reads the captcha the backend issued for this number, so the second attempt succeeds and
        // leads to Home.
        captcha.setText(server.landing.captchas.get(mobile));
        dialog.findViewById(R.id.done).performClick();
        driver.nextStarted(landing, HomeActivity.class);
        // The mobile user is keyed as "mobile:<number>" on the backend, and its uuid must become
        // the current session user.
        assertEquals(server.state.identities.get("mobile:" + mobile), Session.getInstance().getCurrentUserUuid());
    }
}
