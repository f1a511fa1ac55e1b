/*
 * Groups the three strings into one posted object. Any of them may be null, since nothing is
 * validated.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Bus payload of the session uuid, topic uuid and standpoint that the chat dialog opens with.
 */
public final class OpenChatDialogEvent {
    public String sessionUuid, topicUuid, standpoint;

    public OpenChatDialogEvent(String sessionUuid, String topicUuid, String standpoint) {
        this.sessionUuid = sessionUuid;
        this.topicUuid = topicUuid;
        this.standpoint = standpoint;
    }
}
