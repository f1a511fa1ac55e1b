/*
 * Hosts an in-app browser that loads the URL passed as an extra into a WebView created in code and
 * inserted below the toolbar. For web-app hosts it stores the session ticket as a cookie and
 * replaces a "{token}" placeholder in the URL before loading. A JavaScript bridge named
 * ActionMenu, a chrome client, a page client and a download listener are attached to each
 * instance. onNewIntent reuses the same WebView for later URLs, back navigates the page history
 * first, and onDestroy detaches and destroys the view.
 */
package com.velvoto.onion.ui.others;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.jsbridge.ActionMenuBridge;
import com.velvoto.onion.jsbridge.ActionMenuListener;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.view.util.ViewUtils;

import java.net.URLDecoder;
import java.util.Locale;

public class WebViewActivity extends BaseActivity {
    /**
     * The last progress value applied, which updateProgress compares against to skip repeated
     * values.
     */
    int progress;
    WebView webView;
    Toolbar toolbar;
    ProgressBar progressBar;
    TextView titleView;
    /**
     * Created once per activity and handed to the JavaScript bridge as its listener.
     */
    private ActionMenuListener actionMenuListener = new WebViewMenuCallback(this);

    public static void startWithUrl(Activity activity, String url) {
        // The plain launcher always turns clear-top on.
        startWithUrlAndClearTop(activity, url, true);
    }

    public static void startWithUrlAndClearTop(Activity activity, String url, boolean clearTop) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(INTENT_ANIMATION_TYPE, 1);
        intent.putExtra("WebViewActivity.INTENT_WEB_URL", url);
        // setFlags replaces any earlier flags, and clear-top is then added. With single-top, a
        // call while this activity is already on top arrives in onNewIntent instead of creating a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A top margin of one action-bar height keeps the web content below the toolbar. Index 1
        // places the view directly after the layout's first child.
        params.topMargin = ViewUtils.getActionBarSize(this);

        webView = new WebView(App.getContext());
        rootLayout.addView(webView, 1, params);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setNavigationOnClickListener(new WebViewCloseListener(this));

        String url = getIntent().getStringExtra("WebViewActivity.INTENT_WEB_URL");
        // The views are already built at this point, but an empty URL still finishes the activity
        // without loading anything.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            WebSettings settings = webView.getSettings();
            settings.setDatabaseEnabled(false);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setUserAgentString(App.getUserAgent());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21, HTTP resources are blocked on HTTPS pages.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // Page scripts reach the bridge through the global name "ActionMenu".
            webView.addJavascriptInterface(new ActionMenuBridge(actionMenuListener), "ActionMenu");
            webView.setWebChromeClient(new WebViewChromeClient(this));
            webView.setWebViewClient(new WebViewClientImpl(this));
            webView.setDownloadListener(new WebViewDownloadListener(this));

            // The cookie is written before loadUrl, so the first request already carries it.
            setTicketCookies(url);

            webView.loadUrl(appendToken(url));
            webView.requestFocus();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String url = intent.getStringExtra("WebViewActivity.INTENT_WEB_URL");
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            // The same URL refreshes the cookie and reloads the current page. A different URL
            // loads with the token substituted.
            if (StringUtils.equals(webView.getUrl(), url)) {
                setTicketCookies(url);
                webView.reload();
            } else {
                setTicketCookies(url);
                webView.loadUrl(appendToken(url));
            }
            webView.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first, and closes the activity only when no
        // history is left. The null check covers calls made after onDestroy.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void setTicketCookies(String url) {
        // Only URLs containing the web-app domain text touch the cookie store; all others return
        // straight away.
        if (TextUtils.isEmpty(url) || !url.contains("webapp.example")) {
            return;
        }

        String ticket = Session.getInstance().getTicket();
        // createInstance must run before the CookieSyncManager.getInstance call at the end, which
        // needs an existing instance.
        CookieSyncManager.createInstance(App.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if (!TextUtils.isEmpty(ticket)) {
            try {
                // The ticket is URL-decoded before it is stored. A decoding failure is printed and
                // leaves no cookie set, but the sync below still runs.
                String value = "token=" + URLDecoder.decode(ticket, "UTF-8") + ";domain=webapp.example;path= /";
                cookieManager.setCookie("webapp.example", value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no ticket, session cookies are cleared so that a token from an earlier session
            // does not carry over.
            cookieManager.removeSessionCookie();
        }

        CookieSyncManager.getInstance().sync();
    }

    public static String appendToken(String oldUrl) {
        // Replaces every "{token}" with the encoded ticket; for example, "/page?t={token}" becomes
        // "/page?t=" followed by the ticket. An empty ticket or a non-web-app URL returns the
        // input unchanged.
        String ticket = ApiUrls.getEncodeTicket();
        if (!TextUtils.isEmpty(ticket) && isWebAppUrl(oldUrl)) {
            return oldUrl.replace("{token}", ticket);
        } else {
            return oldUrl;
        }
    }

    /**
     * Accepts only http or https, compared case-insensitively, with a host equal to the web-app
     * domain or one of its subdomains. The suffix check includes the leading dot, so a host that
     * only ends in the same letters fails.
     */
    private static boolean isWebAppUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("webapp.example") || host.endsWith(".webapp.example");
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView is detached before destroy. Setting the field to
        // null afterwards lets the null check in onBackPressed handle any later back press.
        webView.removeAllViews();
        ViewUtils.removeFromParent(webView);
        webView.destroy();
        webView = null;

        super.onDestroy();
    }

    // Resets the progress bar on 0, otherwise animates it to the new page load progress.
    static void updateProgress(WebViewActivity activity, int progress) {
        // At 0, the bar is shown and jumps straight to zero without animating.
        if (progress == 0) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progress = 0;
            activity.progressBar.setProgress(activity.progress);
        } else if (activity.progress != progress) {
            activity.progress = progress;
            // With a single target value, the animator starts from the bar's current progress and
            // decelerates to the new value over 500 ms.
            ObjectAnimator animator = ObjectAnimator.ofInt(activity.progressBar, "progress", new int[]{activity.progress});
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500L);
            // Only a progress of 100 gets ProgressCompleteListener attached.
            if (activity.progress == 100) {
                animator.addListener(new ProgressCompleteListener(activity));
            }
            animator.start();
        }
    }
}
