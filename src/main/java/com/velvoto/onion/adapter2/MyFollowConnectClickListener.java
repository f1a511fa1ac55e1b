/*
 * Decides what a connect tap on a followed-user row does, once the presenter of the holder's
 * ConnectStatusButton confirms the user can be connected. The tap joins a topic that the followed
 * user is already in, or asks to connect to the user directly. All posting happens here; the
 * presenter is only queried.
 */
package com.velvoto.onion.adapter2;

import android.text.TextUtils;
import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.TopicEvent;
import com.velvoto.onion.bus.event.ConnectUserEvent;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.XUser;

public final class MyFollowConnectClickListener implements View.OnClickListener {
    final MyFollowViewHolder holder;
    final User user;
    final XUser follow;

    public MyFollowConnectClickListener(MyFollowViewHolder holder, User user, XUser follow) {
        this.holder = holder;
        this.user = user;
        this.follow = follow;
    }

    @Override
    public void onClick(View view) {
        // Events are posted only when isConnectable returns true.
        if(holder.connectButton.presenter.isConnectable(user)){
            // With no follow data, or when every topic uuid is empty, a ConnectUserEvent is posted
            // instead.
            if(follow == null){
                EventBus.getBus().post(new ConnectUserEvent(user));
            } else {
                // The branch order sets the priority: watching, then broadcasting, then waiting.
                // For example, a follow with an empty watching uuid but non-empty broadcasting and
                // waiting uuids posts one TopicEvent, for the broadcasting uuid only.
                if (!TextUtils.isEmpty(follow.getWatching_topic_uuid())) {
                    EventBus.getBus().post(new TopicEvent(follow.getWatching_topic_uuid()));
                } else if (!TextUtils.isEmpty(follow.getBroadcasting_topic_uuid())) {
                    EventBus.getBus().post(new TopicEvent(follow.getBroadcasting_topic_uuid()));
                } else if (!TextUtils.isEmpty(follow.getWaiting_topic_uuid())) {
                    EventBus.getBus().post(new TopicEvent(follow.getWaiting_topic_uuid()));
                } else {
                    EventBus.getBus().post(new ConnectUserEvent(user));
                }
            }
        }
    }
}
