/*
 * Blacklist page model created by BlacklistCallback.createBean; it gives the AbstractUserList base
 * the cursor key string it asks for.
 */
package com.velvoto.onion.ui.profile2;

import com.velvoto.onion.model.AbstractUserList;

final class BlacklistUserList extends AbstractUserList {
    final BlacklistCallback callback;

    BlacklistUserList(BlacklistCallback callback) {
        this.callback = callback;
    }

    @Override
    public final String getListCursorKey() {
        return "blacklist_user_uuids";
    }
}
