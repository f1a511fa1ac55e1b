/*
 * Installed on WebViewActivity's web view; each download the page starts becomes a view intent
 * started from that activity.
 */
package com.velvoto.onion.ui.others;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the page to the system, which opens it in a browser or download app.
 */
final class WebViewDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebViewDownloadListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is used; the user agent, disposition, type and length are ignored.
        // startActivity throws if no app can handle the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
