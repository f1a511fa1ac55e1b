/*
 * Rebuilds the toolbar menu from the entry list a page supplies through the JavaScript bridge. It
 * then installs a MenuItemClickListener that routes taps on those entries back to them by item id.
 */
package com.velvoto.onion.ui.others;

import android.view.Menu;
import android.view.MenuItem;

import com.velvoto.onion.jsbridge.ActionMenuListener;
import com.velvoto.onion.model.WebMenuItem;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.List;

final class WebViewMenuCallback implements ActionMenuListener {
    final WebViewActivity activity;

    WebViewMenuCallback(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void showMenu(final List<WebMenuItem> items) {
        Menu menu = activity.toolbar.getMenu();
        if (menu == null) {
            return;
        }

        menu.clear();

        if (!CollectionUtils.isEmpty(items)) {
            // The cast requires the toolbar's menu to be a support-library MenuBuilder; any other
            // Menu type throws ClassCastException here.
            android.support.v7.view.menu.MenuBuilder menuBuilder = (android.support.v7.view.menu.MenuBuilder) menu;
            // With two or more entries, all of them go into the overflow menu; a single entry is
            // shown as an action button when there is room.
            menuBuilder.setDefaultShowAsAction(items.size() > 1 ? MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_IF_ROOM);
            for (WebMenuItem item : items) {
                menu.add(Menu.NONE, item.getItemId(), Menu.NONE, item.getTitle());
            }
        }

        // A listener is installed even for a null or empty list, and it then reports every tap as
        // not handled.
        activity.toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this, items));
    }
}
