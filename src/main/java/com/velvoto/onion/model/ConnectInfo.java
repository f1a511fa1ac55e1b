/*
 * Fastjson bean whose snake_case accessors bind watching_topic_uuid and broadcasting_topic_uuid to
 * private fields.
 */
package com.velvoto.onion.model;

/**
 * Connect state of a user: the topic being watched or broadcast, if any.
 */
public class ConnectInfo {
    /**
     * Both are null until set, and nothing here stops both being set at once.
     */
    private String watchingTopicUuid;
    private String broadcastingTopicUuid;

    public String getWatching_topic_uuid() {
        return watchingTopicUuid;
    }

    public void setWatching_topic_uuid(String watching_topic_uuid) {
        this.watchingTopicUuid = watching_topic_uuid;
    }

    public String getBroadcasting_topic_uuid() {
        return broadcastingTopicUuid;
    }

    public void setBroadcasting_topic_uuid(String broadcasting_topic_uuid) {
        this.broadcastingTopicUuid = broadcasting_topic_uuid;
    }
}
