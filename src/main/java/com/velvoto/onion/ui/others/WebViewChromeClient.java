/*
 * Connects page events from the WebView to WebViewActivity. Progress updates go to the activity's
 * progress display. JavaScript alert and confirm calls appear as native dialogs that cannot be
 * dismissed without a button, and the listener classes resolve the JsResult from those buttons.
 */
package com.velvoto.onion.ui.others;

import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;
    WebViewChromeClient(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Focus is requested on every progress change, so the page keeps input focus while it
        // loads.
        webView.requestFocus();
        WebViewActivity.updateProgress(activity, newProgress);
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // The dialog is not cancelable, so it closes only through a button, and the JsResult is
        // always confirmed or cancelled instead of leaving the page's script waiting.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsAlertClickListener(this, result))
                .setCancelable(false)
                .create().show();
        // Returning true tells the WebView this client shows the dialog, so the WebView does not
        // show its own.
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result))
                .setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result))
                .setCancelable(false)
                .create().show();
        return true;
    }
}
