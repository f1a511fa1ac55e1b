package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.AddPhotoEvent;

final class PhotoAddClickListener implements View.OnClickListener {
    final PhotoAddViewHolder holder;

    PhotoAddClickListener(PhotoAddViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // A new AddPhotoEvent is created on every click and carries no data.
        EventBus.getBus().post(new AddPhotoEvent());
    }
}
