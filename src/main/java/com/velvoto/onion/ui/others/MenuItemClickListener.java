/*
 * Maps a toolbar menu tap back to the page-supplied menu entry with the same item id, then opens
 * that entry's action through SchemeActivity using the owning callback's activity.
 */
package com.velvoto.onion.ui.others;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.velvoto.onion.model.WebMenuItem;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.List;

final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final WebViewMenuCallback owner;
    final List<WebMenuItem> items;

    MenuItemClickListener(WebViewMenuCallback menuCallback, List<WebMenuItem> list) {
        owner = menuCallback;
        items = list;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        // With a null or empty list, every tap is reported as not handled.
        if (CollectionUtils.isEmpty(items)) {
            return false;
        }

        // The first entry with a matching id wins, so later entries that share the id are never
        // reached.
        for (WebMenuItem item : items) {
            if (itemId == item.getItemId()) {
                SchemeActivity.open(owner.activity, item.getAction());
                return true;
            }
        }
        return false;
    }
}
