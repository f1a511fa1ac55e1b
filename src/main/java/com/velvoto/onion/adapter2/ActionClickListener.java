package com.velvoto.onion.adapter2;

import android.text.TextUtils;
import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ActionEvent;
import com.velvoto.onion.model.NotifyBean;

public final class ActionClickListener implements View.OnClickListener {
    final NotifyViewHolder holder;
    final NotifyBean item;

    public ActionClickListener(NotifyViewHolder holder, NotifyBean item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        String action = this.item.getAction();
        // A null or empty action makes the click do nothing. Only a non-empty action becomes a
        // ActionEvent.
        if (!TextUtils.isEmpty(action)) {
            EventBus.getBus().post(new ActionEvent(action));
        }
    }
}
