package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying one topic string, stored as given, null allowed.
 */
public final class TopicEvent {
    public String topic;

    public TopicEvent(String topic) {
        this.topic = topic;
    }
}
