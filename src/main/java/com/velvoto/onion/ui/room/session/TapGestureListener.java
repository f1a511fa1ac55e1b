/*
 * Gesture listener that sends a like through the RoomViewHolder on every single tap and returns
 * true to mark the tap as handled.
 */
package com.velvoto.onion.ui.room.session;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RoomViewHolder viewHolder;

    public TapGestureListener(RoomViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        viewHolder.sendLike();
        return true;
    }
}
