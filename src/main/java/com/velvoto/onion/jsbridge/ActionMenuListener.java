/*
 * Single-method callback that the bridge invokes with each list it parses.
 */
package com.velvoto.onion.jsbridge;

import com.velvoto.onion.model.WebMenuItem;

import java.util.List;

/**
 * Receives the menu items a web page sets through ActionMenuBridge, on the UI thread.
 */
public interface ActionMenuListener {
    void showMenu(List<WebMenuItem> items);
}
