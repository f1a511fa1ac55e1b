/*
 * Hot-topic response model that overrides getListCursorKey with "hot_topic_uuids" and holds the
 * callback that created it.
 */
package com.velvoto.onion.ui.home.feed;

import com.velvoto.onion.model.FeedResponse;

final class HotTopicModel extends FeedResponse {
    final HotTopicCallback callback;

    HotTopicModel(HotTopicCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getListCursorKey() {
        return "hot_topic_uuids";
    }
}
