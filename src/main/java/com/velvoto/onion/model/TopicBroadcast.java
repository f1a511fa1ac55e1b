/*
 * Fastjson bean holding a nested Topic object and one boolean flag.
 */
package com.velvoto.onion.model;

/**
 * Answer to v2/topic/add: the new topic and whether the room shows the broadcast tip.
 */
public class TopicBroadcast {
    private Topic topic;
    /**
     * Defaults to false; read through getShow_broadcast_Tip rather than an is-prefixed getter.
     */
    private boolean showBroadcastTip;

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public boolean getShow_broadcast_Tip() {
        return showBroadcastTip;
    }

    public void setShow_broadcast_Tip(boolean show_broadcast_Tip) {
        this.showBroadcastTip = show_broadcast_Tip;
    }
}
