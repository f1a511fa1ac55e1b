/*
 * When start() is invoked, it opens RoomActivity for the new topic's uuid with the broadcast-tip
 * flag and the creator user, then closes the create-room screen, just as the no-share branch of
 * CreateRoomRequestCallback does.
 */
package com.velvoto.onion.ui.home;

import com.velvoto.onion.model.Topic;
import com.velvoto.onion.model.TopicBroadcast;
import com.velvoto.onion.ui.room.RoomActivity;
import com.velvoto.onion.ui.room.session.ShareListener;

final class CreateRoomEnterCallback implements ShareListener {
    final CreateRoomRequestCallback parent;
    final Topic topic;
    final TopicBroadcast bean;

    CreateRoomEnterCallback(CreateRoomRequestCallback parent, Topic topic, TopicBroadcast bean) {
        this.parent = parent;
        this.topic = topic;
        this.bean = bean;
    }

    @Override
    public void start() {
        RoomActivity.startRoom(parent.activity, topic.getUuid(), bean.getShow_broadcast_Tip(), parent.activity.user);
        parent.activity.finish();
    }
}
