/*
 * Controls navigation inside WebViewActivity's WebView. Each page start resets progress and clears
 * the toolbar menu. Links with the oniontv scheme go to SchemeActivity, while all other links are
 * reloaded with a token appended. Each finished page sets the toolbar title.
 */
package com.velvoto.onion.ui.others;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.Menu;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvoto.onion.util.StringUtils;

final class WebViewClientImpl extends WebViewClient {
    final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        WebViewActivity.updateProgress(activity, 0);

        // Clearing here drops the entries a previous page added through WebViewMenuCallback, so
        // each new page starts with an empty toolbar menu.
        Menu menu = activity.toolbar.getMenu();
        if (menu != null) {
            menu.clear();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri = Uri.parse(url);

        if (StringUtils.equals(uri.getScheme(), "oniontv")) {
            SchemeActivity.open(activity, url);
        } else {
            // Because the URL is loaded here and true is returned, every followed link passes
            // through appendToken; a tapped https link, for example, is reloaded with the token
            // added.
            webView.loadUrl(WebViewActivity.appendToken(url));
        }

        return true;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (activity.webView != null) {
            activity.webView.requestFocus();
        }
        activity.titleView.setText(webView.getTitle());
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling stops loading any page whose certificate fails verification instead of
        // proceeding.
        sslErrorHandler.cancel();
    }
}
