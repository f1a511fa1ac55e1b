/*
 * Part of the backend stand-in (see BackendServer): the home screen's feed (hot and waiting
 * topics), creating a topic, notifications, the invite code, the user's location, the own profile
 * and wallet, and the update file.
 */
package com.velvoto.onion.stub;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HomeRoutes {
    static final int PAGE_SIZE = 10;
    /** The feed's banners {uuid, img_url, action}, shown on the first page; tests may add some. */
    public final List<JSONObject> banners = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The text of the invite code form offered on the hot feed's first page; null offers none. */
    public String inviterFormText;
    /** user uuid → the uuid of the inviter whose code the user gave, "" when the user declined. */
    public final Map<String, String> inviters = new ConcurrentHashMap<>();
    /** The body of the update file served at download/{name}. */
    public byte[] updateFile = new byte[64 * 1024];

    HomeRoutes(final BackendServer server) {
        server.home = this;
        final BackendServer.State state = server.state;
        server.route("GET v2/discovery/topic/hot", call -> feed(state, call, true));
        server.route("GET v2/discovery/topic/waiting", call -> feed(state, call, false));
        server.route("POST v2/topic/add", call -> {
            String user = call.user();
            String title = call.require("title").trim();
            if (title.length() > 30) {
                throw new BackendServer.Failure(1003, "The title is too long (30 at most)");
            }
            String mode = "pk".equals(call.param("mode")) ? "pk" : "cp";
            JSONObject topic = state.newTopic(user, title, mode, "cp".equals(mode) ? Integer.parseInt(call.require("connect_price")) : 0,
                    Integer.parseInt(call.require("connect_level")));
            JSONObject data = new JSONObject(true);
            data.put("topic", topic);
            data.put("show_broadcast_tip", !state.xusers.get(user).getBooleanValue("hide_broadcast_tip"));
            return data;
        });
        server.route("GET v1/notify/hasnew", call -> {
            List<JSONObject> list = state.notifies.get(call.user());
            long newest = list == null || list.isEmpty() ? 0 : list.get(0).getLongValue("create_time");
            JSONObject data = new JSONObject(true);
            data.put("hasnew", newest > state.notifyRead.getOrDefault(call.user(), 0L));
            return data;
        });
        server.route("GET v1/notify/list", call -> {
            String user = call.user();
            List<JSONObject> all = new ArrayList<>(state.notifies.getOrDefault(user, Collections.<JSONObject>emptyList()));
            if (call.param("cursor") == null && !all.isEmpty()) {
                state.notifyRead.put(user, all.get(0).getLongValue("create_time"));
            }
            List<String> ids = new ArrayList<>();
            for (JSONObject notify : all) {
                ids.add(notify.getString("uuid"));
            }
            JSONObject data = page(call, ids, "notify_uuids");
            List<JSONObject> notifies = new ArrayList<>();
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject notify : all) {
                if (data.getJSONObject("notify_uuids").getJSONArray("list").contains(notify.getString("uuid"))) {
                    notifies.add(notify);
                    users.add(state.users.get(notify.getString("user_uuid")));
                }
            }
            data.put("notifies", notifies);
            data.put("users", users);
            return data;
        });
        server.route("POST v1/user/submit_inviter", call -> {
            String user = call.user();
            String uid = call.require("inviter_uid");
            for (JSONObject inviter : state.users.values()) {
                if (uid.equals(inviter.getString("uid")) && !user.equals(inviter.getString("uuid"))) {
                    inviters.put(user, inviter.getString("uuid"));
                    state.notify(inviter.getString("uuid"), user, "entered your invite code", "oniontv://profile/" + user);
                    return new JSONObject();
                }
            }
            throw new BackendServer.Failure(1004, "No user has this invite code");
        });
        server.route("POST v1/user/mark_no_inviter", call -> {
            inviters.putIfAbsent(call.user(), "");
            return new JSONObject();
        });
        server.route("POST v1/user/update_user_geo", call -> {
            state.locations.put(call.user(), new double[]{Double.parseDouble(call.require("latitude")),
                    Double.parseDouble(call.require("longitude"))});
            return new JSONObject();
        });
        server.route("GET v1/profile/{}", call -> {
            String uuid = state.known(call.args.get(0));
            JSONObject data = new JSONObject(true);
            data.put("user", state.users.get(uuid));
            data.put("xuser", state.xuserFor(call.userUuid, uuid));
            List<Map.Entry<String, Long>> givers = new ArrayList<>(state.contributions.getOrDefault(uuid,
                    Collections.<String, Long>emptyMap()).entrySet());
            givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<JSONObject> contributors = new ArrayList<>();
            for (Map.Entry<String, Long> giver : givers.subList(0, Math.min(3, givers.size()))) {
                contributors.add(state.users.get(giver.getKey()));
            }
            data.put("top_contributors", contributors);
            if (state.xusers.get(uuid).getLongValue("coin_count") > 0) {
                JSONObject button = new JSONObject(true);
                button.put("title", "Withdraw");
                button.put("uri", server.baseUrl() + "v1/withdraw");
                data.put("action_button", button);
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            data.put("sign_in_status", state.signIns.contains(uuid + ":" + today) ? "Signed in today" : "Not signed in today");
            return data;
        });
        server.route("GET v1/user/wallet", call -> {
            JSONObject data = new JSONObject(true);
            data.put("diamond_count", state.diamonds.getOrDefault(call.user(), 0L));
            return data;
        });
        server.route("GET download/{}", call -> {
            call.raw = new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new okio.Buffer().write(updateFile));
            return null;
        });
    }

    /** A page of hot topics (both seats taken, most watched first) or waiting ones (a seat open, newest first). */
    private JSONObject feed(BackendServer.State state, BackendServer.Call call, boolean hot) {
        String user = call.user();
        List<JSONObject> topics = new ArrayList<>();
        for (JSONObject topic : state.topics.values()) {
            JSONObject session = state.sessions.get(topic.getString("session_uuid"));
            boolean full = session != null && session.getString("red_user_uuid") != null && session.getString("blue_user_uuid") != null;
            if (full == hot) {
                topics.add(topic);
            }
        }
        topics.sort((a, b) -> hot && audience(state, b) != audience(state, a) ? audience(state, b) - audience(state, a)
                : Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time")));
        List<String> ids = new ArrayList<>();
        for (JSONObject topic : topics) {
            ids.add(topic.getString("uuid"));
        }
        String key = hot ? "hot_topic_uuids" : "waiting_topic_uuids";
        JSONObject data = page(call, ids, key);
        List<JSONObject> pageTopics = new ArrayList<>();
        List<JSONObject> sessions = new ArrayList<>();
        List<JSONObject> users = new ArrayList<>();
        JSONObject counts = new JSONObject(true);
        for (Object uuid : data.getJSONObject(key).getJSONArray("list")) {
            JSONObject topic = state.topics.get(uuid);
            pageTopics.add(topic);
            JSONObject session = state.sessions.get(topic.getString("session_uuid"));
            if (session != null) {
                sessions.add(session);
                for (String seat : new String[]{"red_user_uuid", "blue_user_uuid"}) {
                    if (session.getString(seat) != null) {
                        users.add(state.users.get(session.getString(seat)));
                    }
                }
            }
            counts.put((String) uuid, audience(state, topic));
        }
        data.put("topics", pageTopics);
        data.put("sessions", sessions);
        data.put("users", users);
        data.put("topic_audience_counts", counts);
        if (call.param("cursor") == null) {
            data.put("banners", new ArrayList<>(banners));
            if (hot && inviterFormText != null && !inviters.containsKey(user)) {
                data.put("inviter_form_text", inviterFormText);
            }
        }
        return data;
    }

    private static int audience(BackendServer.State state, JSONObject topic) {
        return state.audiences.getOrDefault(topic.getString("uuid"), Collections.<String>emptySet()).size();
    }

    /** One page of an id list from the cursor (an offset): {key: {list, cursor, hasmore}}. */
    static JSONObject page(BackendServer.Call call, List<String> ids, String key) {
        int from = call.param("cursor") == null ? 0 : Math.min(ids.size(), Integer.parseInt(call.param("cursor")));
        int to = Math.min(ids.size(), from + PAGE_SIZE);
        JSONObject cursor = new JSONObject(true);
        cursor.put("list", new ArrayList<>(ids.subList(from, to)));
        cursor.put("cursor", String.valueOf(to));
        cursor.put("hasmore", to < ids.size());
        JSONObject data = new JSONObject(true);
        data.put(key, cursor);
        return data;
    }
}
