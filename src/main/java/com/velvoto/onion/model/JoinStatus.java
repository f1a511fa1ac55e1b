/*
 * Fastjson bean for a join answer; snake_case accessors bind next_action_text and next_action_uri
 * to camelCase fields.
 */
package com.velvoto.onion.model;

/**
 * Answer to a join request: joined, or the reason it was refused with a next action to offer.
 */
public class JoinStatus {
    /**
     * Defaults to false, so an answer without the joined key reads as not joined.
     */
    private boolean joined;
    /**
     * Reason and the next-action fields are plain strings, null unless supplied; nothing ties them
     * to joined.
     */
    private String reason;
    private String nextActionText;
    private String nextActionUri;

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNext_action_text() {
        return nextActionText;
    }

    public void setNext_action_text(String next_action_text) {
        this.nextActionText = next_action_text;
    }

    public String getNext_action_uri() {
        return nextActionUri;
    }

    public void setNext_action_uri(String next_action_uri) {
        this.nextActionUri = next_action_uri;
    }
}
