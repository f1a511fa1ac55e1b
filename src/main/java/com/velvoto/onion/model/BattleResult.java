/*
 * Two-phase loader: parse copies parts of the JSON object into fields and uuid-keyed maps, then
 * bind looks up the current session and its two players. parse must run first, since bind reads
 * only the maps parse filled; with both maps still empty, bind leaves redUser and blueUser null.
 */
package com.velvoto.onion.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.model.session.DataSource;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of a finished battle (v2/session/result/{uuid}): result, current_session_uuid, sessions
 * and users. bind resolves the current session's red and blue users. Only the public fields go
 * through JSON, so a result can be handed on as a string and read back.
 *
 * @see DataSource
 */
public final class BattleResult implements DataSource {
    public BattleSummary result;
    public User redUser;
    public User blueUser;
    public String currentSessionUuid;

    /**
     * Initialised empty so bind can look up without a null check when parse saw no sessions or
     * users key.
     */
    private Map<String, BattleSession> sessions = new HashMap<>();
    private Map<String, User> users = new HashMap<>();

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Each key is checked on its own, so an absent key leaves that field at its earlier
            // value.
            if (jsonObject.containsKey("result")) {
                result = JSON.parseObject(jsonObject.getString("result"), BattleSummary.class);
            }
            if (jsonObject.containsKey("current_session_uuid")) {
                currentSessionUuid = jsonObject.getString("current_session_uuid");
            }
            if (jsonObject.containsKey("sessions")) {
                // The array is turned back into text and parsed again to get typed BattleSession
                // objects.
                List<BattleSession> list = JSON.parseArray(jsonObject.getJSONArray("sessions").toString(), BattleSession.class);
                sessions = CollectionUtils.indexByUuid(list);
            }
            if (jsonObject.containsKey("users")) {
                List<User> list = JSON.parseArray(jsonObject.getJSONArray("users").toString(), User.class);
                users = CollectionUtils.indexByUuid(list);
            }
        }
    }

    @Override
    public void bind() {
        // An unmatched currentSessionUuid gives no session and leaves both users as they were; a
        // matched session whose user uuid is absent from users yields null for that side only.
        BattleSession session = sessions.get(currentSessionUuid);
        if (session != null) {
            redUser = users.get(session.getRed_user_uuid());
            blueUser = users.get(session.getBlue_user_uuid());
        }
    }
}
