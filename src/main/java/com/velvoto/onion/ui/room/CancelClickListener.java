/*
 * Sends the button click straight to the activity's back handling, so cancel and back leave the
 * screen by one path.
 */
package com.velvoto.onion.ui.room;

import android.view.View;

/**
 * Cancel button of the result screen: leaves it the way back does.
 */
final class CancelClickListener implements View.OnClickListener {
    final SessionResultActivity activity;

    CancelClickListener(SessionResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
