/*
 * Two-phase loader: parse reads the notify_uuids cursor, the notifies and the users into lookup
 * tables, then bind walks the cursor's uuids in order and pairs each notify with its user into
 * list. Call parse before bind; bind appends and never clears, so a second call repeats entries.
 */
package com.velvoto.onion.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.model.session.DataSource;
import com.velvoto.onion.model.session.NotifyUser;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of notifications: the id list under notify_uuids, the notifies and the users they are
 * about. bind joins each listed notify with its user; uuids with no notify or user are skipped.
 *
 * @see DataSource
 */
public class NotifyListBean implements DataSource {
    /**
     * Starts empty, so bind adds nothing when notify_uuids is absent.
     */
    private IdListCursor listCursor = new IdListCursor();
    private Map<String, NotifyBean> notifyMap = new HashMap<>();
    private Map<String, User> userMap = new HashMap<>();
    private List<NotifyUser> list = new ArrayList<>();

    public List<NotifyUser> getList() {
        return list;
    }

    public IdListCursor getListCursor() {
        return listCursor;
    }

    @Override
    public void parse(JSONObject rootJson) {
        if (rootJson != null) {
            if (rootJson.containsKey("notify_uuids")) {
                listCursor.parseJson(rootJson.getJSONObject("notify_uuids"));
            }
            if (rootJson.containsKey("notifies")) {
                notifyMap = CollectionUtils.indexByUuid(JSON.parseArray(rootJson.getJSONArray("notifies").toString(), NotifyBean.class));
            }
            if (rootJson.containsKey("users")) {
                userMap = CollectionUtils.indexByUuid(JSON.parseArray(rootJson.getJSONArray("users").toString(), User.class));
            }
        }
    }

    @Override
    public void bind() {
        for (String uuid : listCursor.getList()) {
            NotifyBean notify = notifyMap.get(uuid);
            // A missing notify short-circuits to a null user, so one null check covers both
            // lookups: uuids [n1, n2] with only n1 resolvable gives one entry.
            User user = notify == null ? null : userMap.get(notify.getUser_uuid());
            if (user != null) {
                list.add(new NotifyUser(notify, user));
            }
        }
    }
}
