/*
 * Forwards each touch on the chat list to the holder's gesture detector and returns false, so the
 * list still handles and scrolls the touch itself.
 */
package com.velvoto.onion.ui.room.session;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {
    final RoomViewHolder roomView;

    ChatTouchListener(RoomViewHolder roomView) {
        this.roomView = roomView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        roomView.gestureDetector.onTouchEvent(event);
        return false;
    }
}
