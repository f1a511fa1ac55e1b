/*
 * Pairs each cursor ID with both its User and its XUser. parse fills the cursor from the
 * subclass's key and indexes the users and xusers arrays by ID. bind then builds one UserPair per
 * cursor ID, in cursor order, so parse must run before bind for the maps to hold data.
 */
package com.velvoto.onion.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.model.session.DataSource;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Automatically bind ID list, user map and xUser map into a user pair list.
 *
 * @see DataSource
 */
public abstract class AbstractUserPairList implements DataSource {
    /**
     * Starts as an empty cursor rather than null, and parse swaps it only when the key is present.
     */
    private IdListCursor listCursor = new IdListCursor();
    private Map<String, User> userMap = new HashMap<>();
    private Map<String, XUser> xuserMap = new HashMap<>();
    private List<UserPair> pairs = new ArrayList<>();

    public List<UserPair> getList() {
        return pairs;
    }

    public IdListCursor getListCursor() {
        return listCursor;
    }

    @Override
    public final void bind() {
        if (listCursor != null) {
            for (String uuid : listCursor.getList()) {
                User user = userMap.get(uuid);
                XUser xuser = xuserMap.get(uuid);
                // Either side is null when its map lacks that ID; each bind appends to pairs and
                // never clears it.
                pairs.add(new UserPair(user, xuser));
            }
        }
    }

    @Override
    public final void parse(JSONObject rootJson) {
        if (rootJson != null) {
            if (rootJson.containsKey(getListCursorKey())) {
                IdListCursor listCursor = new IdListCursor();
                listCursor.parseJson(rootJson.getJSONObject(getListCursorKey()));
                this.listCursor = listCursor;
            }
            if (rootJson.containsKey("users")) {
                List<User> users = JSON.parseArray(rootJson.getJSONArray("users").toString(), User.class);
                if (!CollectionUtils.isEmpty(users)) {
                    this.userMap = CollectionUtils.indexByUuid(users);
                }
            }
            // As with users, an absent or empty xusers array leaves the previous map in place.
            if (rootJson.containsKey("xusers")) {
                List<XUser> xusers = JSON.parseArray(rootJson.getJSONArray("xusers").toString(), XUser.class);
                if (!CollectionUtils.isEmpty(xusers)) {
                    this.xuserMap = CollectionUtils.indexByUuid(xusers);
                }
            }
        }
    }

    /**
     * @return key name of the ID list
     */
    public abstract String getListCursorKey();
}
