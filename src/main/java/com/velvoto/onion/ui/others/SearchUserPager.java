/*
 * A user-pair list that SearchCallback creates for search results; it differs from its base only
 * by reporting "search_user_uuids" as its list cursor key.
 */
package com.velvoto.onion.ui.others;

import com.velvoto.onion.model.AbstractUserPairList;

final class SearchUserPager extends AbstractUserPairList {
    final SearchCallback callback;

    SearchUserPager(SearchCallback searchCallback) {
        callback = searchCallback;
    }

    @Override
    public final String getListCursorKey() {
        return "search_user_uuids";
    }
}
