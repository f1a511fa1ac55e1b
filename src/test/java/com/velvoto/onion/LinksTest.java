/*
 * Robolectric tests that open the app's links, web pages, share links, WeChat bind and pay, push
 * messages, network changes, session expiry and the connecting screen, against the backend that
 * AppDriver serves and records. setUp signs in a user whose id is kept in me, so tests can compare
 * server state against it. Links go through link() and open(), which start the SchemeActivity
 * intent the app produced and return the next intent it started. Every activity goes through
 * start() and every service through runService(), so that tearDown can pause and destroy them
 * before it stops the driver.
 */
package com.velvoto.onion;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.jsbridge.ActionMenuBridge;
import com.velvoto.onion.model.ConnectInfo;
import com.velvoto.onion.model.ConnectingTarget;
import com.velvoto.onion.service.ConfigService;
import com.velvoto.onion.service.appsocket.AppSocketService;
import com.velvoto.onion.ui.base.FragmentContainerActivity;
import com.velvoto.onion.ui.connecting.ConnectingActivity;
import com.velvoto.onion.ui.home.HomeActivity;
import com.velvoto.onion.ui.landing.LandingActivity;
import com.velvoto.onion.ui.others.SchemeActivity;
import com.velvoto.onion.ui.others.ShareSchemeActivity;
import com.velvoto.onion.ui.others.WebViewActivity;
import com.velvoto.onion.ui.profile.ProfileFragment;
import com.velvoto.onion.ui.profile2.ProfileSettingFragment;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.view.dialog.UnauthorizedDialogFragment;
import com.velvoto.onion.wbapi.WeiboShareActivity;
import com.velvoto.onion.wxapi.WXEntryActivity;
import com.velvoto.onion.wxapi.WXPayEntryActivity;
import com.velvoto.onion.wxapi.WeixinAuthActivity;
import com.velvoto.onion.wxapi.WeixinPayActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.test.platform.app.InstrumentationRegistry;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links, web pages, share links, WeChat bind and pay, push, network changes, session expiry, connecting (issue 8). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinksTest {
    /**
     * Intent extra keys that SchemeActivity and WebViewActivity intents carry their URL under;
     * tests read them with getStringExtra.
     */
    private static final String LINK = "SchemeActivity.INTENT_URL", PAGE = "WebViewActivity.INTENT_WEB_URL";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled only by start(); tearDown pauses and destroys every entry that is not yet destroyed.
     */
    private final List<Activity> started = new ArrayList<>();
    /**
     * Filled only by runService(); each one is destroyed in tearDown.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    private AppDriver driver;
    private String me;

    @Before
    public void setUp() throws Exception {
        // A new driver for each test; signIn returns the new user's id, which later asserts match
        // against identities and diamonds on the server.
        driver = new AppDriver(0);
        me = driver.signIn("Links Me");
    }

    /** Destroys what the test started, so nothing stays on the process-wide bus and broadcasts. */
    @After
    public void tearDown() throws Exception {
        // Sets the static pay code back to -1 so a code one test set does not carry into the next;
        // unpaidOrCancelledRechargeCreditsNothing depends on -1, since it never sets the code
        // before its unpaid case.
        WXAPIFactory.setPayErrCode(-1);
        for (Activity activity : started) {
            // Skips activities a test already destroyed itself, such as the share screens in
            // shareLinksShareAndOpenNextUrl.
            if (!activity.isDestroyed()) {
                // Pause comes before destroy, the order the activity lifecycle uses.
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        // Runs last, after every activity and service that used the driver is gone.
        driver.stop();
    }

    private <T extends Activity> T start(Intent intent) {
        // T is inferred from the caller's assignment, so a wrong type only fails at that
        // assignment with a ClassCastException.
        T activity = driver.start(intent);
        started.add(activity);
        return activity;
    }

    /** Opens the link as the app's callers do (SchemeActivity.openFromContext), and answers that screen. */
    private Activity link(String url) {
        // openFromContext starts its intent on the application, and other activities may be queued
        // before it, so the loop drops started intents until it reaches SchemeActivity's; if none
        // is queued, getNextStartedActivity returns null and the loop fails with a
        // NullPointerException.
        SchemeActivity.openFromContext(app, url);
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(SchemeActivity.class.getName()));
        Activity scheme = start(intent);
        // SchemeActivity must pass the link on and finish at once, for known and unknown links
        // alike.
        assertTrue(scheme.isFinishing());
        return scheme;
    }

    private Intent open(String url, Class<?> type) {
        // Returns the intent of the given type that the scheme screen started, so a test can check
        // its extras and then start it if needed.
        return driver.nextStarted(link(url), type);
    }

    /** Runs the next service of that type that the app started, as the system would. */
    private void runService(Class<? extends android.app.Service> type) {
        // Robolectric records started services but does not run them, so this skips recorded
        // intents until it finds one for the given type; if there is none, the loop ends in a
        // NullPointerException.
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        // Builds the service from the app's own intent and calls create and then startCommand with
        // flags 0 and start id 1, the order the system follows.
        ServiceController<? extends android.app.Service> service = Robolectric.buildService(type, intent).create();
        services.add(service);
        service.startCommand(0, 1);
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    private void waitForRequest(String path) throws InterruptedException {
        // Polls for up to 10 seconds: each round runs due main-looper tasks, then takes one
        // recorded request with a 50 ms timeout.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            driver.idleFor(0);
            RecordedRequest request = driver.server.mockServer().takeRequest(50, TimeUnit.MILLISECONDS);
            // Requests to other paths are taken and dropped, so a later wait only sees newer
            // requests; startsWith lets a query string follow the path.
            if (request != null && request.getPath().startsWith("/" + path)) {
                return;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        // An http link with disable_clear_top=1 goes to the web page unchanged, parameter
        // included, and without FLAG_ACTIVITY_CLEAR_TOP.
        Intent web = open("https://webapp.example/faq?disable_clear_top=1", WebViewActivity.class);
        assertEquals("https://webapp.example/faq?disable_clear_top=1", web.getStringExtra(PAGE));
        assertEquals(0, web.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        web = open("oniontv://webpage?uri=" + encode("http://webapp.example/a"), WebViewActivity.class);
        assertEquals("http://webapp.example/a", web.getStringExtra(PAGE));
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The link's host and path reach HomeActivity as the extras jump_link_host and
        // jump_link_path.
        Intent home = open("oniontv://connect/following", HomeActivity.class);
        assertEquals("connect", home.getStringExtra("jump_link_host"));
        assertEquals("following", home.getStringExtra("jump_link_path"));
        assertEquals("me", open("oniontv://me", HomeActivity.class).getStringExtra("jump_link_host"));
        // Host "me" with path "edit" goes instead to FragmentContainerActivity, which hosts
        // ProfileSettingFragment.
        Intent edit = open("oniontv://me/edit", FragmentContainerActivity.class);
        assertEquals(ProfileSettingFragment.class.getName(), edit.getStringExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_CLASS_NAME));
        Intent profile = open("oniontv://profile/u42", FragmentContainerActivity.class);
        assertEquals(ProfileFragment.class.getName(), profile.getStringExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_CLASS_NAME));
        // The path segment after profile becomes the fragment bundle's user_uuid.
        assertEquals("u42", profile.getBundleExtra(FragmentContainerActivity.INTENT_EXTRAS_FRAGMENT_BUNDLE).getString("user_uuid"));

        open("oniontv://bind/weixin", WeixinAuthActivity.class);
        assertEquals("t42", open("oniontv://topic/t42", RoomActivity.class).getStringExtra("topic_uuid"));
        String share = "oniontv://shareto?type=weibo&link=x";
        // The share screen gets the whole link, query included, and parses it itself.
        assertEquals(share, open(share, ShareSchemeActivity.class).getStringExtra("ShareSchemeActivity.INTENT_EXTRAS_URL"));
        // The last path segment of a weixin recharge link becomes the product uid.
        assertEquals("diamond60", open("oniontv://recharge/weixin/diamond60", WeixinPayActivity.class)
                .getStringExtra(WeixinPayActivity.INTENT_BUNDLE_PRODUCT_UID));
    }

    @Test
    public void unknownOrEmptyLinkOnlyFinishes() {
        // Covers an empty link, an unknown host, a recharge link whose channel is not weixin, and
        // a scheme that is not http; each one only finishes SchemeActivity, and 100 ms later no
        // other activity has been started.
        for (String url : new String[]{"", "oniontv://nowhere/1", "oniontv://recharge/alipay/diamond60", "ftp://webapp.example/f"}) {
            link(url);
            driver.idleFor(100);
            assertNull(url, shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void webPageTakesTicketBridgeAndLinks() {
        // The ticket of the signed-in session is what {token} in the page URL is replaced with.
        String ticket = Session.getInstance().getTicket();
        WebViewActivity activity = start(open("http://webapp.example/wallet?t={token}", WebViewActivity.class));
        // The WebView is the second child of root_layout, so this lookup depends on the layout's
        // child order.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.root_layout)).getChildAt(1);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://webapp.example/wallet?t=" + ticket, shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        assertEquals(App.getUserAgent(), webView.getSettings().getUserAgentString());
        // The ticket is also set as a token cookie for the page's host.
        assertTrue(CookieManager.getInstance().getCookie("webapp.example").contains("token=" + ticket));

        // The page's ActionMenu bridge fills the toolbar menu; an item opens its action.
        ((ActionMenuBridge) shadow.getJavascriptInterface("ActionMenu"))
                .showMenu("[{\"itemId\":7,\"title\":\"Recharge\",\"action\":\"oniontv://recharge/weixin/diamond60\"}]");
        // Runs anything the bridge posted to the main looper before the menu is read; the item id
        // 7 and its title come from the JSON.
        driver.idleFor(0);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Recharge", toolbar.getMenu().findItem(7).getTitle());
        toolbar.getMenu().performIdentifierAction(7, 0);
        // Clicking the menu item sends its action to SchemeActivity and does not load it in the
        // page.
        assertEquals("oniontv://recharge/weixin/diamond60", driver.nextStarted(activity, SchemeActivity.class).getStringExtra(LINK));

        // oniontv: links go to SchemeActivity; others load in the page; downloads go to the system.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "oniontv://me");
        assertEquals("oniontv://me", driver.nextStarted(activity, SchemeActivity.class).getStringExtra(LINK));
        // A link that is not oniontv loads in the same WebView, and its {token} is replaced there
        // too.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://webapp.example/next?t={token}");
        assertEquals("http://webapp.example/next?t=" + ticket, shadow.getLastLoadedUrl());
        // Arguments are url, user agent, content disposition, mime type and length; the app
        // answers with an ACTION_VIEW intent whose data is the file URL.
        shadow.getDownloadListener().onDownloadStart("http://webapp.example/app.apk", "", "", "application/vnd.android.package-archive", 1);
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("http://webapp.example/app.apk"), download.getData());

        // A new page clears the menu and shows the progress bar until the page is loaded.
        shadow.getWebViewClient().onPageStarted(webView, "http://webapp.example/next", null);
        // The page that just started gets an empty menu until its own bridge call fills it.
        assertEquals(0, toolbar.getMenu().size());
        View progress = activity.findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        // The bar hides only some time after progress reaches 100; 600 ms of idle is enough to see
        // it gone.
        driver.idleFor(600);
        assertEquals(View.GONE, progress.getVisibility());

        // alert() and confirm() through AlertDialog.
        JsResult alerted = new JsResult(result -> { });
        shadow.getWebChromeClient().onJsAlert(webView, "", "Saved", alerted);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saved", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsResult confirmed = new JsResult(result -> { });
        shadow.getWebChromeClient().onJsConfirm(webView, "", "Leave?", confirmed);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dialog click handlers run before the results are read: alert's positive button
        // confirms, and confirm's negative button cancels.
        driver.idleFor(0);
        assertTrue(alerted.getResult());
        assertTrue(shadowOf(confirmed).wasCancelled());
    }

    @Test
    public void shareLinksShareAndOpenNextUrl() throws Exception {
        // A WeChat share starts WXEntryActivity; when that finishes, the share screen finishes and
        // opens next_url through SchemeActivity.
        Activity share = start(open("oniontv://shareto?type=weixin&link=" + encode("http://webapp.example/i")
                + "&text=Hi&next_url=" + encode("oniontv://me"), ShareSchemeActivity.class));
        Activity entry = start(driver.nextStarted(share, WXEntryActivity.class));
        assertTrue(entry.isFinishing());
        driver.idleFor(0);
        assertTrue(share.isFinishing());
        assertEquals("oniontv://me", driver.nextStarted(share, SchemeActivity.class).getStringExtra(LINK));
        // Destroys the first share screen before the second opens; tearDown then skips it because
        // isDestroyed is true.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(share);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(share);

        share = start(open("oniontv://shareto?type=weibo&link=" + encode("http://webapp.example/i")
                + "&text=Hi&next_url=" + encode("oniontv://home"), ShareSchemeActivity.class));
        // The Weibo intent is implicit, so its component is resolved from the manifest before the
        // test starts it.
        Intent weibo = shadowOf(app).getNextStartedActivity();
        weibo.setComponent(weibo.resolveActivity(app.getPackageManager()));
        assertEquals(WeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
        assertTrue(start(weibo).isFinishing());
        driver.idleFor(0);
        assertTrue(share.isFinishing());
        assertEquals("oniontv://home", driver.nextStarted(share, SchemeActivity.class).getStringExtra(LINK));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(share);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(share);

        // A link without a type only finishes.
        assertTrue(start(open("oniontv://shareto?text=Hi", ShareSchemeActivity.class)).isFinishing());

        // A text to the WeChat timeline, with nothing to open after it.
        share = start(open("oniontv://shareto?type=pengyouquan&text=Hi", ShareSchemeActivity.class));
        start(driver.nextStarted(share, WXEntryActivity.class));
        driver.idleFor(0);
        assertTrue(share.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weixinBindOpensWithdrawPageOrToastsFailure() {
        // The auth code the WeChat entry screen hands back; the server binds "weixin:" plus that
        // code to the signed-in user.
        WXAPIFactory.setAuthCode("wx-code-1");
        Activity auth = start(open("oniontv://bind/weixin", WeixinAuthActivity.class));
        start(driver.nextStarted(auth, WXEntryActivity.class));
        // A successful bind opens the withdraw page and closes the auth screen.
        assertEquals(ApiUrls.getUrl("v1/withdraw"), driver.nextStarted(auth, WebViewActivity.class).getStringExtra(PAGE));
        assertTrue(auth.isFinishing());
        assertEquals(me, driver.server.state.identities.get("weixin:wx-code-1"));

        // A second user tries to bind the same code; the failure comes back asynchronously, so the
        // test waits for the screen to finish before it reads the toast and checks that the
        // binding still belongs to me.
        driver.signIn("Links Other");
        Activity other = start(open("oniontv://bind/weixin", WeixinAuthActivity.class));
        start(driver.nextStarted(other, WXEntryActivity.class));
        driver.waitFor(other::isFinishing);
        assertEquals("This WeChat account is bound to another user", ShadowToast.getTextOfLatestToast());
        assertEquals(me, driver.server.state.identities.get("weixin:wx-code-1"));
    }

    @Test
    public void paidRechargeCompletesOrder() {
        // Code 0 makes the pay answer paid; the diamond300 order then credits 300 diamonds to me.
        WXAPIFactory.setPayErrCode(0);
        Activity pay = start(open("oniontv://recharge/weixin/diamond300", WeixinPayActivity.class));
        start(driver.nextStarted(pay, WXPayEntryActivity.class));
        assertEquals(ApiUrls.getUrl("v1/recharge/android"), driver.nextStarted(pay, WebViewActivity.class).getStringExtra(PAGE));
        assertTrue(pay.isFinishing());
        assertEquals(app.getString(R.string.recharge_success_message), ShadowToast.getTextOfLatestToast());
        assertEquals(300L, (long) driver.server.state.diamonds.get(me));
    }

    @Test
    public void unpaidOrCancelledRechargeCreditsNothing() {
        // The pay stand-in answers unpaid.
        Activity pay = start(open("oniontv://recharge/weixin/diamond60", WeixinPayActivity.class));
        start(driver.nextStarted(pay, WXPayEntryActivity.class));
        // With the code at -1 from tearDown, the order goes unpaid: the screen finishes with the
        // error toast.
        driver.idleFor(0);
        assertTrue(pay.isFinishing());
        assertEquals(app.getString(R.string.recharge_error_message), ShadowToast.getTextOfLatestToast());

        // Back once only warns, a second press leaves.
        pay = start(open("oniontv://recharge/weixin/diamond60", WeixinPayActivity.class));
        // The first back press only shows the cancel toast; the second one finishes the screen.
        pay.onBackPressed();
        assertFalse(pay.isFinishing());
        assertEquals(app.getString(R.string.recharge_cancel_toaster), ShadowToast.getTextOfLatestToast());
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        // Its order still went to WeChat: take that unpaid answer now, as nextStarted looks newest first.
        driver.nextStarted(pay, WXPayEntryActivity.class);

        // Cancelled in WeChat: the screen closes without an error toast.
        WXAPIFactory.setPayErrCode(-2);
        // Clears earlier toasts, so the null check below proves this flow showed none.
        ShadowToast.reset();
        pay = start(open("oniontv://recharge/weixin/diamond60", WeixinPayActivity.class));
        start(driver.nextStarted(pay, WXPayEntryActivity.class));
        driver.idleFor(0);
        assertTrue(pay.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // None of the three orders credited anything, so me has no diamonds entry at all.
        assertNull(driver.server.state.diamonds.get(me));
    }

    @Test
    public void pushRegistersAndClickOpensItsLink() {
        // The reg id registerPush answers with; it is reset in finally so it cannot leak into
        // later tests, even if registration throws.
        MiPushClient.setRegId("mi-reg-1");
        try {
            MiPushClient.registerPush(app, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        } finally {
            MiPushClient.setRegId(null);
        }
        driver.idleFor(0);
        // ConfigService sends the id to the server, and the wait ends when the server maps me to
        // it.
        runService(ConfigService.class);
        driver.waitFor(() -> "mi-reg-1".equals(driver.server.landing.pushIds.get(me)));

        MiPushMessage message = new MiPushMessage();
        // An action message whose param.uri the receiver turns into a SchemeActivity start, which
        // in turn opens the room for topic t7.
        message.setContent("{\"type\":\"action\",\"param\":{\"uri\":\"oniontv://topic/t7\"}}");
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message));
        driver.idleFor(0);
        Intent scheme = shadowOf(app).getNextStartedActivity();
        assertEquals("oniontv://topic/t7", scheme.getStringExtra(LINK));
        assertEquals("t7", driver.nextStarted(start(scheme), RoomActivity.class).getStringExtra("topic_uuid"));
    }

    @Test
    public void networkBackReconnectsTheSocket() throws Exception {
        // Queues the socket service, which runService then runs; it asks for v1/ws/server first,
        // and waitForRequest takes that request, so the second wait needs a new request sent after
        // the connectivity broadcast.
        AppSocketService.start();
        runService(AppSocketService.class);
        waitForRequest("v1/ws/server");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForRequest("v1/ws/server");
    }

    @Test
    public void expiredTicketAsksToSignInAgainAndMaintenanceToasts() {
        WebViewActivity web = start(open(ApiUrls.getUrl("activity/invite"), WebViewActivity.class));
        // Clearing the server's tickets makes the next authenticated call fail as unauthorized.
        driver.server.state.tickets.clear();
        // Any API answer with code 1, here the push registration's.
        Session.setPushClientId("mi-reg-2");
        Session.getInstance().registerPush();
        runService(ConfigService.class);
        // The dialog appears on whatever screen is in front, here the web page, and the local
        // ticket is cleared.
        driver.waitFor(() -> web.getSupportFragmentManager().findFragmentByTag(UnauthorizedDialogFragment.class.getName()) != null);
        assertNull(Session.getInstance().getTicket());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idleFor(0);
        // Confirming the dialog leads to the landing screen.
        driver.nextStarted(web, LandingActivity.class);

        driver.signIn("Links Me");
        // Once the user is signed in again, a maintenance text on the server comes back as a toast
        // on the next API answer.
        driver.server.state.maintenance = "Back at six";
        Session.getInstance().registerPush();
        runService(ConfigService.class);
        driver.waitFor(() -> "Back at six".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void connectingScreenWaitsThenEntersTheRoom() {
        ConnectingTarget target = new ConnectingTarget();
        target.setUuid("u9");
        // Opening with a connect info shows the waiting text with the topic title, and back does
        // not leave this screen.
        ConnectingActivity.startConnectingWithInfo(app, "t9", "Night talk", target, new ConnectInfo());
        Activity waiting = start(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.connecting_login_format, "Night talk"),
                ((TextView) waiting.findViewById(R.id.text_view)).getText().toString());
        waiting.onBackPressed();
        assertFalse(waiting.isFinishing());

        // Opening with tokens goes straight into the room for topic t9 and finishes the connecting
        // screen.
        ConnectingActivity.startConnectingWithTokens(app, "token", "audience", "t9", "key");
        Activity connecting = start(shadowOf(app).getNextStartedActivity());
        assertEquals("t9", driver.nextStarted(connecting, RoomActivity.class).getStringExtra("topic_uuid"));
        assertTrue(connecting.isFinishing());
    }
}
