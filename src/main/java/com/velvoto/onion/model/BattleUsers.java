/*
 * Two-phase loader: parse stores two uuid lists and a uuid-to-User map, and bind walks each list
 * in order, turning uuids into User objects. Call parse before bind; bind appends to the result
 * lists and never clears them, so calling it twice duplicates entries.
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
 * The likers of each side of a session: red_user_uuids and blue_user_uuids, resolved against
 * users. Uuids with no user are skipped.
 *
 * @see DataSource
 */
public class BattleUsers implements DataSource {
    /**
     * All collections start empty, so bind adds nothing when the keys were absent.
     */
    private List<String> redUserUuids = new ArrayList<>();
    private List<String> blueUserUuids = new ArrayList<>();
    private Map<String, User> userMap = new HashMap<>();
    private List<User> redUserList = new ArrayList<>();
    private List<User> blueUserList = new ArrayList<>();

    public List<User> getRedUserList() {
        return redUserList;
    }

    public List<User> getBlueUserList() {
        return blueUserList;
    }

    @Override
    public void parse(JSONObject rootJson) {
        if (rootJson != null) {
            if (rootJson.containsKey("red_user_uuids")) {
                // toJavaList converts each array element to String; a missing key keeps the
                // previous list.
                redUserUuids = rootJson.getJSONArray("red_user_uuids").toJavaList(String.class);
            }
            if (rootJson.containsKey("blue_user_uuids")) {
                blueUserUuids = rootJson.getJSONArray("blue_user_uuids").toJavaList(String.class);
            }
            if (rootJson.containsKey("users")) {
                userMap = CollectionUtils.indexByUuid(JSON.parseArray(rootJson.getJSONArray("users").toString(), User.class));
            }
        }
    }

    @Override
    public void bind() {
        // Order follows the uuid list, and a uuid listed twice adds its user twice: [a, b, a] with
        // both known gives [userA, userB, userA].
        for (String uuid : redUserUuids) {
            if (userMap.containsKey(uuid)) {
                redUserList.add(userMap.get(uuid));
            }
        }
        for (String uuid : blueUserUuids) {
            if (userMap.containsKey(uuid)) {
                blueUserList.add(userMap.get(uuid));
            }
        }
    }
}
