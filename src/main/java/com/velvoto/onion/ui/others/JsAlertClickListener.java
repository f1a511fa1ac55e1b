/*
 * Handles the OK button of a page's JavaScript alert dialog by confirming the held JsResult, so
 * the script waiting in the WebView continues.
 */
package com.velvoto.onion.ui.others;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertClickListener implements DialogInterface.OnClickListener {
    final WebViewChromeClient chromeClient;
    final JsResult result;

    JsAlertClickListener(WebViewChromeClient client, JsResult jsResult) {
        chromeClient = client;
        result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        result.confirm();
    }
}
