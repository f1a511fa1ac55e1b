/*
 * Part of the backend stand-in (see BackendServer): the Connect tab's lists (following, nearby),
 * user search, a user's follow lists, a user's current topic, following and unfollowing.
 */
package com.velvoto.onion.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConnectRoutes {
    ConnectRoutes(final BackendServer server) {
        final BackendServer.State state = server.state;
        server.route("GET v2/discovery/user/following", call ->
                page(state, call, state.followList(call.user(), true), "following_user_uuids"));
        server.route("GET v2/discovery/user/nearby", call -> nearby(state, call, call.user()));
        server.route("GET v1/user/searchex", call -> {
            String q = call.require("q").toLowerCase(Locale.ROOT);
            List<String> found = new ArrayList<>();
            for (JSONObject user : state.users.values()) {
                if (user.getString("name").toLowerCase(Locale.ROOT).contains(q) || q.equals(user.getString("uid"))) {
                    found.add(user.getString("uuid"));
                }
            }
            return page(state, call, found, "search_user_uuids");
        });
        server.route("GET v1/profile/{}/followings", call ->
                page(state, call, state.followList(state.known(call.args.get(0)), true), "following_user_uuids"));
        server.route("GET v1/profile/{}/followers", call ->
                page(state, call, state.followList(state.known(call.args.get(0)), false), "follower_user_uuids"));
        server.route("POST v1/user/follow", call -> follow(state, call, true));
        server.route("POST v1/user/unfollow", call -> follow(state, call, false));
        server.route("GET v2/session/byuser/{}", call -> {
            JSONObject xuser = state.xuserFor(call.userUuid, state.known(call.args.get(0)));
            String topic = first(xuser.getString("broadcasting_topic_uuid"), xuser.getString("watching_topic_uuid"),
                    xuser.getString("waiting_topic_uuid"));
            return topicState(state, topic);
        });
    }

    /** TopicState {current_topic_uuid, topics, sessions, users, topic_audience_count}; {} for none. */
    private static JSONObject topicState(BackendServer.State state, String topicUuid) {
        JSONObject data = new JSONObject(true);
        JSONObject topic = topicUuid == null ? null : state.topics.get(topicUuid);
        if (topic != null) {
            data.put("current_topic_uuid", topicUuid);
            data.put("topics", Collections.singletonList(topic));
            JSONObject session = state.sessions.get(topic.getString("session_uuid"));
            List<JSONObject> users = new ArrayList<>();
            if (session != null) {
                data.put("sessions", Collections.singletonList(session));
                for (String seat : new String[]{"red_user_uuid", "blue_user_uuid"}) {
                    if (session.getString(seat) != null) {
                        users.add(state.users.get(session.getString(seat)));
                    }
                }
            }
            data.put("users", users);
            data.put("topic_audience_count", state.audiences.getOrDefault(topicUuid, Collections.<String>emptySet()).size());
        }
        return data;
    }

    private static String first(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static JSONObject follow(BackendServer.State state, BackendServer.Call call, boolean follow) {
        String viewer = call.user();
        String uuid = state.known(call.require("user_uuid"));
        if (follow) {
            state.follows.add(viewer + ">" + uuid);
        } else {
            state.follows.remove(viewer + ">" + uuid);
        }
        return state.xuserFor(viewer, uuid);
    }

    /** Users who shared a location and show in nearby, nearest first, with their distance. */
    private static JSONObject nearby(BackendServer.State state, BackendServer.Call call, String viewer) {
        final double[] here = state.locations.get(viewer);
        List<String> list = new ArrayList<>();
        for (String uuid : state.locations.keySet()) {
            if (!uuid.equals(viewer) && state.xusers.get(uuid).getBooleanValue("show_in_nearby")) {
                list.add(uuid);
            }
        }
        if (here != null) {
            list.sort((a, b) -> Double.compare(km(here, state.locations.get(a)), km(here, state.locations.get(b))));
        }
        JSONObject data = page(state, call, list, "nearby_user_uuids");
        for (Object user : data.getJSONArray("users")) {
            double[] there = state.locations.get(((JSONObject) user).getString("uuid"));
            ((JSONObject) user).put("distance", here == null ? "" : String.format(Locale.ROOT, "%.1fkm", km(here, there)));
        }
        return data;
    }

    /** The great-circle distance in km. */
    static double km(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]), dlo = Math.toRadians(b[1] - a[1]);
        double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dlo);
        return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
    }

    /** One page of an id list (HomeRoutes.page) with its users and xusers as the caller sees them. */
    static JSONObject page(BackendServer.State state, BackendServer.Call call, List<String> ids, String key) {
        JSONObject data = HomeRoutes.page(call, ids, key);
        List<JSONObject> users = new ArrayList<>();
        List<JSONObject> xusers = new ArrayList<>();
        for (Object uuid : data.getJSONObject(key).getJSONArray("list")) {
            users.add((JSONObject) state.users.get(uuid).clone());
            xusers.add(state.xuserFor(call.userUuid, (String) uuid));
        }
        data.put("users", users);
        data.put("xusers", xusers);
        return data;
    }
}
