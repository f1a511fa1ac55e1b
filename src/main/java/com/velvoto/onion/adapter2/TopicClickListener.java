/*
 * Posts a TopicEvent with the uuid of the Topic captured when the listener was created;
 * TopicViewHolder.bindTopic puts a new instance on the whole card at every bind.
 */
package com.velvoto.onion.adapter2;

import android.view.View;

import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.TopicEvent;
import com.velvoto.onion.model.Topic;

final class TopicClickListener implements View.OnClickListener {
    final TopicViewHolder holder;
    final Topic topic;

    TopicClickListener(TopicViewHolder holder, Topic topic) {
        this.holder = holder;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        EventBus.getBus().post(new TopicEvent(topic.getUuid()));
    }
}
