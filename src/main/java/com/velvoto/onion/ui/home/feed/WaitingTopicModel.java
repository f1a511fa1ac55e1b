package com.velvoto.onion.ui.home.feed;

import com.velvoto.onion.model.FeedResponse;

/**
 * Response model for the waiting list, with its own cursor key.
 */
final class WaitingTopicModel extends FeedResponse {
    final WaitingCallback callback;

    WaitingTopicModel(WaitingCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getListCursorKey() {
        return "waiting_topic_uuids";
    }
}
