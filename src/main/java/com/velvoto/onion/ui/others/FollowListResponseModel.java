/*
 * Response model for follow lists. Its cursor key follows the fragment's list type:
 * "following_user_uuids" for type 0, "follower_user_uuids" otherwise.
 */
package com.velvoto.onion.ui.others;

import com.velvoto.onion.model.AbstractUserPairList;

final class FollowListResponseModel extends AbstractUserPairList {
    final FollowListCallback callback;

    FollowListResponseModel(FollowListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final String getListCursorKey() {
        return callback.fragment.followListType == 0 ? "following_user_uuids" : "follower_user_uuids";
    }
}
