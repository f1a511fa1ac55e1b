/*
 * Handles a choice in the connect-level popup. It shows the chosen item's title in the create-room
 * screen and stores the matching numeric level in that activity's connectLevel field.
 */
package com.velvoto.onion.ui.home;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.velvoto.onion.R;

final class ConnectLevelMenuListener implements PopupMenu.OnMenuItemClickListener {
    final CreateRoomActivity activity;

    ConnectLevelMenuListener(CreateRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The title is set even for an item with no matching case below; in that case connectLevel
        // keeps its previous value.
        activity.connectLevelView.setText(item.getTitle());

        // Connect level: 1 = everyone, 2 = fans, 3 = followings
        switch (item.getItemId()) {
            case R.id.connect_level_everyone:
                activity.connectLevel = 1;
                break;
            case R.id.connect_level_fans:
                activity.connectLevel = 2;
                break;
            case R.id.connect_level_followings:
                activity.connectLevel = 3;
                break;
        }

        // Returning false tells PopupMenu that the click was not consumed here.
        return false;
    }
}
