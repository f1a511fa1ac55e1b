/*
 * Holds a reference to the Comment, not a copy, so later changes show through.
 */
package com.velvoto.onion.ui.room.event;

import com.velvoto.onion.model.session.Comment;

/**
 * Carries one chat Comment.
 */
public final class CommentEvent {
    public Comment comment;

    public CommentEvent(Comment comment) {
        this.comment = comment;
    }
}
