package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.model.User;
import com.velvoto.onion.model.XUser;

public final class NearbyConnectClickListener implements View.OnClickListener {
    final NearbyViewHolder holder;
    final User user;
    final XUser follow;

    public NearbyConnectClickListener(NearbyViewHolder holder, User user, XUser follow) {
        this.holder = holder;
        this.user = user;
        this.follow = follow;
    }

    @Override
    public void onClick(View view) {
        // The presenter posts a ConnectUserEvent for a connectable user; no topic is opened, unlike
        // MyFollowConnectClickListener.
        holder.connectButton.presenter.connect(user);
    }
}
