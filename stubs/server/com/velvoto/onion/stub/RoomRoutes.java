/*
 * Part of the backend stand-in (see BackendServer): the live room. Entering it (the LiveRoom of a
 * topic), taking and leaving a seat, the likers of a session, and the room's websocket, which
 * keeps each room's sockets and pushes frames to them when its state changes: 3 (reload) when a
 * seat is taken or left, 6 {count} when a viewer comes or goes, 4 {session_uuid} when a session
 * ends. Other routes push their own frames through push(topic or session uuid, frame).
 * The app socket (v1/ws/server) connects to ws/app; its sockets are kept by user.
 */
package com.velvoto.onion.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

public class RoomRoutes {
    /** How long a pk session runs once both seats are taken. */
    public static final long PK_DURATION = 5 * 60 * 1000;
    private final BackendServer server;
    private final BackendServer.State state;
    /** topic uuid → its open sockets and the user of each. */
    public final Map<String, Map<WebSocket, String>> rooms = new ConcurrentHashMap<>();
    /** user uuid → the user's open app sockets. */
    public final Map<String, Set<WebSocket>> appSockets = new ConcurrentHashMap<>();
    /** The users who have entered a room (the others get show_new_user_tip). */
    private final Set<String> visitors = Collections.synchronizedSet(new LinkedHashSet<String>());

    RoomRoutes(final BackendServer server) {
        server.room = this;
        this.server = server;
        this.state = server.state;
        server.route("GET v2/session/likers/{}", call -> {
            call.user();
            String session = call.args.get(0);
            JSONObject data = new JSONObject(true);
            List<JSONObject> users = new ArrayList<>();
            for (String side : new String[]{"red", "blue"}) {
                List<String> uuids = new ArrayList<>(state.likers.getOrDefault(session + ":" + side, Collections.<String>emptySet()));
                data.put(side + "_user_uuids", uuids);
                for (String uuid : uuids) {
                    users.add(state.users.get(uuid));
                }
            }
            data.put("users", users);
            return data;
        });
        server.route("GET v2/session/{}", call -> liveRoom(call.user(), call.args.get(0)));
        server.route("POST v2/session/join", call -> join(call));
        server.route("POST v2/session/quit", call -> {
            quit(call.user(), call.require("topic_uuid"), call.require("session_uuid"));
            return new JSONObject();
        });
        server.route("POST v1/ws/reconnect", call -> {
            call.user();
            String websocket = call.require("websocket");
            String topic = websocket.substring(websocket.lastIndexOf('/') + 1);
            if (!state.topics.containsKey(topic)) {
                throw new BackendServer.Failure(404, "This topic has ended");
            }
            JSONObject data = new JSONObject(true);
            data.put("websocket", socketUrl("v1/ws/session/" + topic));
            return data;
        });
        server.route("GET v1/ws/server", call -> {
            call.user();
            JSONObject data = new JSONObject(true);
            data.put("websocket", socketUrl("ws/app"));
            return data;
        });
        server.route("GET ws/app", call -> {
            final String user = call.user();
            call.raw = new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket socket, Response response) {
                    appSockets.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet()).add(socket);
                }

                @Override
                public void onClosing(WebSocket socket, int code, String reason) {
                    socket.close(1000, null);
                    appSockets.get(user).remove(socket);
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    appSockets.get(user).remove(socket);
                }
            });
            return null;
        });
        server.route("GET v1/ws/session/{}", call -> {
            final String user = call.user();
            final String topic = call.args.get(0);
            if (!state.topics.containsKey(topic)) {
                throw new BackendServer.Failure(404, "This topic has ended");
            }
            call.raw = new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket socket, Response response) {
                    rooms.computeIfAbsent(topic, k -> new ConcurrentHashMap<>()).put(socket, user);
                    audienceChanged(topic);
                }

                @Override
                public void onClosing(WebSocket socket, int code, String reason) {
                    socket.close(1000, null);
                    onFailure(socket, null, null);
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    if (rooms.get(topic).remove(socket) != null) {
                        audienceChanged(topic);
                    }
                }
            });
            return null;
        });
    }

    /** Sends the frame to every socket of the room of that topic (or of the topic of that session). */
    public void push(String topicOrSession, JSONObject frame) {
        Map<WebSocket, String> sockets = rooms.get(topicOf(topicOrSession));
        if (sockets != null) {
            for (WebSocket socket : sockets.keySet()) {
                socket.send(frame.toJSONString());
            }
        }
    }

    /** The topic of a session (or the uuid itself when it is not a session's). */
    public String topicOf(String uuid) {
        for (JSONObject topic : state.topics.values()) {
            if (uuid.equals(topic.getString("session_uuid"))) {
                return topic.getString("uuid");
            }
        }
        JSONObject session = state.sessions.get(uuid);
        return session != null && session.getString("topic_uuid") != null ? session.getString("topic_uuid") : uuid;
    }

    static JSONObject frame(int type, Object... keysAndValues) {
        JSONObject frame = new JSONObject(true);
        frame.put("type", type);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            frame.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return frame;
    }

    private String socketUrl(String path) {
        return server.baseUrl().replaceFirst("^http", "ws") + path;
    }

    /** The users in the room are those with a socket open to it. */
    private void audienceChanged(String topic) {
        state.audiences.put(topic, new LinkedHashSet<>(rooms.get(topic).values()));
        push(topic, frame(6, "count", state.audiences.get(topic).size()));
    }

    private JSONObject liveRoom(String viewer, String topicUuid) {
        JSONObject topic = state.topics.get(topicUuid);
        if (topic == null) {
            throw new BackendServer.Failure(404, "This topic has ended");
        }
        JSONObject session = state.sessions.get(topic.getString("session_uuid"));
        JSONObject data = new JSONObject(true);
        data.put("current_topic_uuid", topicUuid);
        data.put("live_key", session.getString("live_uuid") + ":" + viewer);
        data.put("websocket", socketUrl("v1/ws/session/" + topicUuid));
        data.put("show_new_user_tip", visitors.add(viewer));
        data.put("topics", Collections.singletonList(topic));
        data.put("sessions", Collections.singletonList(session));
        Set<String> seated = new LinkedHashSet<>();
        for (String key : new String[]{"red_user_uuid", "blue_user_uuid", "red_audio_user_uuid", "blue_audio_user_uuid"}) {
            if (session.getString(key) != null) {
                seated.add(session.getString(key));
            }
        }
        List<JSONObject> users = new ArrayList<>();
        List<JSONObject> xusers = new ArrayList<>();
        for (String uuid : seated) {
            users.add(state.users.get(uuid));
            xusers.add(state.xuserFor(viewer, uuid));
        }
        data.put("users", users);
        data.put("xusers", xusers);
        return data;
    }

    /** Takes the empty seat of the standpoint; a paid cp topic costs its connect_price in diamonds. */
    private synchronized JSONObject join(BackendServer.Call call) {
        String user = call.user();
        JSONObject topic = state.topics.get(call.require("topic_uuid"));
        String side = "blue".equals(call.require("standpoint")) ? "blue" : "red";
        JSONObject data = new JSONObject(true);
        data.put("joined", false);
        if (topic == null || !topic.getString("session_uuid").equals(call.require("session_uuid"))) {
            data.put("reason", "This session has ended");
            return data;
        }
        JSONObject session = state.sessions.get(topic.getString("session_uuid"));
        long price = topic.getIntValue("connect_price");
        long diamonds = state.diamonds.getOrDefault(user, 0L);
        if (session.getString(side + "_user_uuid") != null) {
            data.put("reason", "This seat is taken");
        } else if (diamonds < price) {
            data.put("reason", "Joining costs " + price + " diamonds; you have " + diamonds);
            data.put("next_action_text", "Recharge");
            data.put("next_action_uri", server.baseUrl() + "v1/recharge/android");
        } else {
            state.diamonds.put(user, diamonds - price);
            session.put(side + "_user_uuid", user);
            session.put(side + "_audio_user_uuid", user);
            if (session.getString("red_user_uuid") != null && session.getString("blue_user_uuid") != null) {
                session.put("start_time", System.currentTimeMillis());
                session.put("end_time", "pk".equals(topic.getString("mode")) ? System.currentTimeMillis() + PK_DURATION : 0);
            }
            state.xusers.get(user).put("broadcasting_topic_uuid", topic.getString("uuid"));
            data.put("joined", true);
            push(topic.getString("uuid"), frame(3));
        }
        return data;
    }

    /**
     * The user leaves the seat. With both seats taken the session ends (quit_side, end_time,
     * audience_count are kept on it, then frame 4) and a new one begins with the other broadcaster
     * on the same channel; a broadcaster alone closes the topic.
     */
    private synchronized void quit(String user, String topicUuid, String sessionUuid) {
        JSONObject topic = state.topics.get(topicUuid);
        JSONObject session = state.sessions.get(sessionUuid);
        if (topic == null || session == null || !sessionUuid.equals(topic.getString("session_uuid"))) {
            throw new BackendServer.Failure(404, "This session has ended");
        }
        String side = user.equals(session.getString("red_user_uuid")) ? "red" : user.equals(session.getString("blue_user_uuid")) ? "blue" : null;
        if (side == null) {
            throw new BackendServer.Failure(403, "You are not on a seat");
        }
        state.xusers.get(user).remove("broadcasting_topic_uuid");
        String other = "red".equals(side) ? "blue" : "red";
        String stays = session.getString(other + "_user_uuid");
        if (stays == null) {
            state.topics.remove(topicUuid);
            session.put("end_time", System.currentTimeMillis());
        } else {
            session.put("quit_side", side);
            session.put("end_time", System.currentTimeMillis());
            session.put("audience_count", state.audiences.getOrDefault(topicUuid, Collections.<String>emptySet()).size());
            JSONObject next = new JSONObject(true);
            next.put("uuid", BackendServer.newUuid());
            next.put("topic_uuid", topicUuid);
            next.put(side + "_user_uuid", null);
            next.put(other + "_user_uuid", stays);
            next.put(other + "_audio_user_uuid", stays);
            next.put("live_uuid", session.getString("live_uuid"));
            next.put("red_coin", 0);
            next.put("blue_coin", 0);
            next.put("support_rate", 0.5);
            next.put("start_time", System.currentTimeMillis());
            next.put("end_time", 0);
            state.sessions.put(next.getString("uuid"), next);
            topic.put("session_uuid", next.getString("uuid"));
            push(topicUuid, frame(4, "session_uuid", sessionUuid));
        }
        session.put("topic_uuid", topicUuid);
        push(topicUuid, frame(3));
    }
}
