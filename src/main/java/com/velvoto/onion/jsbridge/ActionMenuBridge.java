/*
 * Takes a JSON string from page script, parses it into WebMenuItem objects on the calling thread,
 * then hands the list to the listener through a main-looper Handler.
 */
package com.velvoto.onion.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.model.WebMenuItem;

import java.util.List;

/**
 * The "ActionMenu" object of the web pages: a page passes a JSON array of {itemId, title, action}
 * and the listener fills the toolbar menu with it.
 */
public class ActionMenuBridge {
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread whichever thread
     * calls showMenu.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ActionMenuListener listener;

    public ActionMenuBridge(ActionMenuListener listener) {
        this.listener = listener;
    }

    // Called by the page on the WebView's JavaScript thread, so the menu is shown on the UI thread.
    @JavascriptInterface
    public void showMenu(String json) {
        // Parsing happens before posting; items is final so the anonymous Runnable can capture it.
        final List<WebMenuItem> items = JSON.parseArray(json, WebMenuItem.class);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.showMenu(items);
            }
        });
    }
}
