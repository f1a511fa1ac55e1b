/*
 * Turns a JSON response into a list of User objects. parse reads an ID cursor from the key the
 * subclass names, plus a users array. bind then walks the cursor's IDs in order and looks each one
 * up in the users map, so parse has to run before bind.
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
 * Automatically bind ID list and user map into a user list.
 *
 * @see DataSource
 */
public abstract class AbstractUserList implements DataSource {
    private IdListCursor listCursor;
    /**
     * Replaced only when the users array is present and non-empty; otherwise the earlier map is
     * kept.
     */
    private Map<String, User> userMap = new HashMap<>();
    private Map<String, XUser> xuserMap = new HashMap<>();
    private List<User> users = new ArrayList<>();

    public List<User> getList() {
        return users;
    }

    public IdListCursor getListCursor() {
        return this.listCursor;
    }

    /**
     * Appends without clearing the list first; an ID that is absent from the map adds null at that
     * position, so positions still follow the cursor.
     */
    @Override
    public final void bind() {
        if (listCursor != null) {
            for (String uuid : listCursor.getList()) {
                users.add(userMap.get(uuid));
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
                    userMap = CollectionUtils.indexByUuid(users);
                }
            }
        }
    }

    /**
     * @return key name of the ID list
     */
    public abstract String getListCursorKey();
}
