/*
 * Nearby-list response model whose getListCursorKey override returns "nearby_user_uuids"; it holds
 * the callback that created it.
 */
package com.velvoto.onion.ui.home.connect;

import com.velvoto.onion.model.AbstractUserPairList;

final class NearbyUserModel extends AbstractUserPairList {
    final NearbyCallback callback;

    NearbyUserModel(NearbyCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getListCursorKey() {
        return "nearby_user_uuids";
    }
}
