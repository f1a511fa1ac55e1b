/*
 * Opens the create-room screen from the home activity whenever the attached view is clicked.
 */
package com.velvoto.onion.ui.home;

import android.view.View;

final class HomeCreateRoomClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeCreateRoomClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreateRoomActivity.start(activity);
    }
}
