/*
 * Posts a PhotoClickEvent with the holder's adapter position, read at tap time so it reflects
 * moves made after binding; while a layout is pending, that position can be NO_POSITION (-1).
 */
package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.PhotoClickEvent;

final class PositionClickListener implements View.OnClickListener {
    final PhotoDraggableViewHolder holder;

    PositionClickListener(PhotoDraggableViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        EventBus.getBus().post(new PhotoClickEvent(holder.getAdapterPosition()));
    }
}
