/*
 * Finishes the whole WebViewActivity when the attached view is clicked, instead of stepping back
 * through the page history.
 */
package com.velvoto.onion.ui.others;

import android.view.View;

final class WebViewCloseListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewCloseListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
