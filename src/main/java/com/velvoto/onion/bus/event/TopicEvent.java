/*
 * Carries one topic UUID string in a public, mutable field.
 */
package com.velvoto.onion.bus.event;

public final class TopicEvent {
    public String topicUuid;

    public TopicEvent(String topicUuid){
        this.topicUuid = topicUuid;
    }
}
