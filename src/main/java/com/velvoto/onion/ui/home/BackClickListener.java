/*
 * Handles toolbar navigation clicks by sending the create-room screen back as if the back key were
 * pressed.
 */
package com.velvoto.onion.ui.home;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final CreateRoomActivity activity;

    BackClickListener(CreateRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
