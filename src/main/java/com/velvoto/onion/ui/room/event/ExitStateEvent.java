/*
 * Bus event telling listeners whether to leave the room and whether to close the topic.
 */
package com.velvoto.onion.ui.room.event;

public final class ExitStateEvent {
    public boolean exitRoom, closeTopic;

    public ExitStateEvent(boolean exitRoom, boolean closeTopic) {
        this.exitRoom = exitRoom;
        this.closeTopic = closeTopic;
    }
}
