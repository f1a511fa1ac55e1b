package com.velvoto.onion.ui.room.event;

import com.velvoto.onion.model.session.Comment;

/**
 * Carries the chosen Comment; the field is named user but holds a Comment.
 */
public final class UserSelectEvent {
    public Comment user;

    public UserSelectEvent(Comment user) {
        this.user = user;
    }
}
