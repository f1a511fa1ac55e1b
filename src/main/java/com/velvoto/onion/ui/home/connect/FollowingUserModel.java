/*
 * Response model for the following list; it overrides getListCursorKey to return
 * "following_user_uuids" and keeps a reference to the callback that created it.
 */
package com.velvoto.onion.ui.home.connect;

import com.velvoto.onion.model.AbstractUserPairList;

final class FollowingUserModel extends AbstractUserPairList {
    final FollowingCallback callback;

    FollowingUserModel(FollowingCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getListCursorKey() {
        return "following_user_uuids";
    }
}
