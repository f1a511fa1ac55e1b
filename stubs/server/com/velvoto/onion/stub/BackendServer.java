/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP (and websocket) server on
 * 127.0.0.1 on okhttp's MockWebServer. It keeps its state in memory and answers each path that the
 * app calls with the envelope {code, msg, data}, computing data from the requests it was sent.
 * Routes are grouped by area in the *Routes classes beside it.
 */
package com.velvoto.onion.stub;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendServer {
    /** Answers one request: returns the envelope's data (null for none) or throws {@link Failure}. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A non-zero envelope code with its message. */
    public static class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as the routes see it. */
    public static class Call {
        public final RecordedRequest request;
        public final String method;
        public final String path;
        /** The values of the pattern's {} segments, in order. */
        public final List<String> args = new ArrayList<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The signed-in user's uuid from the token cookie, or null. */
        public final String userUuid;
        /** Extra response headers, e.g. Set-Cookie on sign-in. */
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** A response that replaces the envelope (a web page, an image, a websocket upgrade). */
        public MockResponse raw;

        Call(RecordedRequest request, String path, String userUuid) {
            this.request = request;
            this.method = request.getMethod();
            this.path = path;
            this.userUuid = userUuid;
        }

        public String param(String key) {
            return params.get(key);
        }

        public String require(String key) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                throw new Failure(400, "missing " + key);
            }
            return value;
        }

        /** The signed-in user, or code 1 (unauthorized) when the ticket is unknown. */
        public String user() {
            if (userUuid == null) {
                throw new Failure(1, "unauthorized");
            }
            return userUuid;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<Pattern, String> patterns = new LinkedHashMap<>();
    public final State state = new State();
    public LandingRoutes landing;
    public SettingsRoutes settings;
    public HomeRoutes home;
    public RoomRoutes room;

    public BackendServer() {
        new LandingRoutes(this);
        new HomeRoutes(this);
        new ConnectRoutes(this);
        new SettingsRoutes(this);
        new RoomRoutes(this);
        new RoomChatRoutes(this);
        new OtherRoutes(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** Registers a route: "GET v1/profile/{}/followers"; the method may be "*". */
    public void route(String methodAndPattern, Route route) {
        routes.put(methodAndPattern, route);
        String regex = methodAndPattern.replace("{}", "([^/]+)");
        patterns.put(Pattern.compile(regex.replace("*", "[A-Z]+")), methodAndPattern);
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        baseUrl = server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /**
     * The base address that the app's ApiUrls setting takes, ending in "/". Kept from start():
     * server.url() waits for the server's lock, which shutdown() holds while it waits for routes.
     */
    private volatile String baseUrl;

    public String baseUrl() {
        return baseUrl;
    }

    public MockWebServer mockServer() {
        return server;
    }

    MockResponse answer(RecordedRequest request) {
        String full = request.getPath();
        int q = full.indexOf('?');
        String path = (q < 0 ? full : full.substring(0, q)).replaceAll("^/+", "");
        Call call = new Call(request, path, state.userForTicket(cookie(request, "token")));
        if (call.userUuid != null) {
            state.xusers.get(call.userUuid).put("last_active_time", System.currentTimeMillis());
        }
        if (state.maintenance != null) {
            return envelope(2, state.maintenance, null, call.headers);
        }
        if (q >= 0) {
            parseForm(full.substring(q + 1), call.params);
        }
        try {
            parseBody(request, call);
            for (Map.Entry<Pattern, String> entry : patterns.entrySet()) {
                Matcher m = entry.getKey().matcher(request.getMethod() + " " + path);
                if (m.matches()) {
                    for (int i = 1; i <= m.groupCount(); i++) {
                        call.args.add(m.group(i));
                    }
                    Object data = routes.get(entry.getValue()).handle(call);
                    if (call.raw != null) {
                        return call.raw;
                    }
                    return envelope(0, "", data, call.headers);
                }
            }
            return new MockResponse().setResponseCode(404).setBody("no route " + path);
        } catch (Failure f) {
            return envelope(f.code, f.getMessage(), null, call.headers);
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private static MockResponse envelope(int code, String msg, Object data, Map<String, String> headers) {
        JSONObject body = new JSONObject(true);
        body.put("code", code);
        body.put("msg", msg);
        if (data != null) {
            body.put("data", data);
        }
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toJSONString());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            response.addHeader(header.getKey(), header.getValue());
        }
        return response;
    }

    static String cookie(RecordedRequest request, String name) {
        String header = request.getHeader("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    static void parseForm(String query, Map<String, String> into) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void parseBody(RecordedRequest request, Call call) throws IOException {
        String type = request.getHeader("Content-Type");
        if (type == null || request.getBodySize() <= 0) {
            return;
        }
        byte[] body = request.getBody().clone().readByteArray();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, "UTF-8"), call.params);
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            parseMultipart(body, boundary, call);
        }
    }

    /** Splits a multipart body into its fields: a part with a filename is a file. */
    private static void parseMultipart(byte[] body, String boundary, Call call) throws IOException {
        Buffer buffer = new Buffer().write(body);
        okio.ByteString delimiter = okio.ByteString.encodeUtf8("\r\n" + boundary);
        buffer.skip(boundary.length());
        while (!buffer.exhausted()) {
            String line = buffer.readUtf8LineStrict();
            if (line.startsWith("--")) {
                break;
            }
            String name = null;
            boolean file = false;
            // the line read above ends the boundary line; the part's headers follow
            while (!(line = buffer.readUtf8LineStrict()).isEmpty()) {
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(line);
                if (line.toLowerCase().startsWith("content-disposition") && m.find()) {
                    name = m.group(1);
                    file = line.contains("filename=");
                }
            }
            long end = buffer.indexOf(delimiter);
            byte[] content = buffer.readByteArray(end);
            buffer.skip(delimiter.size());
            if (name != null) {
                if (file) {
                    call.files.put(name, content);
                } else {
                    call.params.put(name, new String(content, "UTF-8"));
                }
            }
        }
    }

    public static String newUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The state that several areas share: users, their extra data and the signed-in tickets. */
    public static class State {
        /** uuid → user (the app's User keys). */
        public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
        /** uuid → xuser (the app's XUser keys). */
        public final Map<String, JSONObject> xusers = new ConcurrentHashMap<>();
        /** "qq:openid", "mobile:138..." → user uuid. */
        public final Map<String, String> identities = new ConcurrentHashMap<>();
        public final Map<String, String> tickets = new ConcurrentHashMap<>();
        /** While set, the server is under maintenance: every call answers code 2 with this message. */
        public volatile String maintenance;
        /** user uuid → {latitude, longitude}, as v1/user/update_user_geo stored them. */
        public final Map<String, double[]> locations = new ConcurrentHashMap<>();
        /** The follow graph, "follower>followee", oldest first. */
        public final Set<String> follows = Collections.synchronizedSet(new LinkedHashSet<String>());

        /** Whom the user follows (index 1) or who follows the user (index 0), newest first. */
        public List<String> followList(String uuid, boolean followings) {
            List<String> list = new ArrayList<>();
            synchronized (follows) {
                for (String pair : follows) {
                    String[] ab = pair.split(">");
                    if (ab[followings ? 0 : 1].equals(uuid)) {
                        list.add(0, ab[followings ? 1 : 0]);
                    }
                }
            }
            return list;
        }

        /**
         * The user's xuser as the viewer sees it: follow counts and flags from the follow graph;
         * zodiac and age from the birthday; the room the user watches, from the audiences, and the
         * one the user waits in alone on a seat; the winning rate of the user's finished sessions.
         */
        public JSONObject xuserFor(String viewerUuid, String uuid) {
            JSONObject xuser = (JSONObject) xusers.get(uuid).clone();
            xuser.put("following_count", followList(uuid, true).size());
            xuser.put("follower_count", followList(uuid, false).size());
            xuser.put("is_following", follows.contains(viewerUuid + ">" + uuid));
            xuser.put("is_follower", follows.contains(uuid + ">" + viewerUuid));
            if (xuser.getLongValue("birthday") > 0) {
                LocalDate born = Instant.ofEpochMilli(xuser.getLongValue("birthday")).atZone(ZoneId.systemDefault()).toLocalDate();
                int month = born.getMonthValue() - 1;
                xuser.put("zodiac", ZODIAC[born.getDayOfMonth() >= ZODIAC_FIRST_DAYS[month] ? (month + 1) % 12 : month]);
                xuser.put("age", Period.between(born, LocalDate.now()).getYears());
            }
            String broadcasting = xuser.getString("broadcasting_topic_uuid");
            for (Map.Entry<String, Set<String>> audience : audiences.entrySet()) {
                if (audience.getValue().contains(uuid) && topics.containsKey(audience.getKey()) && !audience.getKey().equals(broadcasting)) {
                    xuser.put("watching_topic_uuid", audience.getKey());
                }
            }
            JSONObject topic = broadcasting == null ? null : topics.get(broadcasting);
            JSONObject session = topic == null ? null : sessions.get(topic.getString("session_uuid"));
            if (session != null && (session.getString("red_user_uuid") == null || session.getString("blue_user_uuid") == null)) {
                xuser.put("waiting_topic_uuid", broadcasting);
            }
            int finished = 0, won = 0;
            for (JSONObject ended : sessions.values()) {
                if (ended.getString("quit_side") != null
                        && (uuid.equals(ended.getString("red_user_uuid")) || uuid.equals(ended.getString("blue_user_uuid")))) {
                    finished++;
                    won += uuid.equals(ended.getString(winner(ended) + "_user_uuid")) ? 1 : 0;
                }
            }
            if (finished > 0) {
                xuser.put("winning_rate", Math.round(100.0 * won / finished) + "%");
            }
            return xuser;
        }

        /** The Western signs, each at the index of the month in which it ends. */
        private static final String[] ZODIAC = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        /** The day of each month (January first) on which the next sign begins. */
        private static final int[] ZODIAC_FIRST_DAYS = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};

        /** The side of an ended session with more coins, "red" or "blue"; "" on a tie. */
        public static String winner(JSONObject session) {
            long red = session.getLongValue("red_coin"), blue = session.getLongValue("blue_coin");
            return red > blue ? "red" : blue > red ? "blue" : "";
        }

        /** The uuid, when it names a user; else the routes' 404. */
        public String known(String uuid) {
            if (!users.containsKey(uuid)) {
                throw new Failure(404, "no such user");
            }
            return uuid;
        }

        public String userForTicket(String ticket) {
            return ticket == null ? null : tickets.get(ticket);
        }

        /** Finds or creates the user behind an identity. */
        public synchronized String userFor(String identity, String name) {
            String uuid = identities.get(identity);
            if (uuid == null) {
                uuid = newUuid();
                JSONObject user = new JSONObject(true);
                user.put("uuid", uuid);
                user.put("uid", String.valueOf(10000 + users.size()));
                user.put("name", name);
                user.put("avatar_uuid", "");
                user.put("desc", "");
                user.put("gender", 0);
                user.put("live_id", 10000 + users.size());
                users.put(uuid, user);
                JSONObject xuser = new JSONObject(true);
                xuser.put("uuid", uuid);
                xuser.put("following_count", 0);
                xuser.put("follower_count", 0);
                xuser.put("coin_count", 0);
                xuser.put("show_in_nearby", true);
                xuser.put("allow_edit_gender", true);
                xuser.put("photo_uuids", new ArrayList<String>());
                xusers.put(uuid, xuser);
                identities.put(identity, uuid);
            }
            return uuid;
        }

        /** The blacklists, "owner>blocked", oldest first. */
        public final Set<String> blacklists = Collections.synchronizedSet(new LinkedHashSet<String>());
        /** Uploaded images by uuid, served at image/{uuid}. */
        public final Map<String, byte[]> images = new ConcurrentHashMap<>();

        /** Whom the user has blacklisted, newest first. */
        public List<String> blacklist(String uuid) {
            List<String> list = new ArrayList<>();
            synchronized (blacklists) {
                for (String pair : blacklists) {
                    String[] ab = pair.split(">");
                    if (ab[0].equals(uuid)) {
                        list.add(0, ab[1]);
                    }
                }
            }
            return list;
        }

        /** uuid → topic (the app's Topic keys: uuid, mode, title, connect_price, session_uuid; and
         *  connect_level, user_uuid of its creator, create_time), as v2/topic/add made it. */
        public final Map<String, JSONObject> topics = new ConcurrentHashMap<>();
        /** uuid → session (the app's BattleSession keys: red_/blue_user_uuid, live_uuid, coins...). */
        public final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
        /** topic uuid → the users in its room (audience), for the feed's topic_audience_counts. */
        public final Map<String, Set<String>> audiences = new ConcurrentHashMap<>();
        /** "session uuid:red|blue" → the users who liked that side (v2/session/likers), first liker first. */
        public final Map<String, Set<String>> likers = new ConcurrentHashMap<>();
        /** receiver uuid → notifications (the app's NotifyBean keys), newest first. */
        public final Map<String, List<JSONObject>> notifies = new ConcurrentHashMap<>();
        /** receiver uuid → when the first page of the list was last read (v1/notify/hasnew). */
        public final Map<String, Long> notifyRead = new ConcurrentHashMap<>();

        /** user uuid → diamond count (the Wallet's diamond_count); gifts spend it, recharges add to it. */
        public final Map<String, Long> diamonds = new ConcurrentHashMap<>();
        /** receiver uuid → (giver uuid → coins given), for the profile's top_contributors. */
        public final Map<String, Map<String, Long>> contributions = new ConcurrentHashMap<>();
        /** "user uuid:yyyy-MM-dd" of each day a user signed in (the sign-in page), for sign_in_status. */
        public final Set<String> signIns = Collections.synchronizedSet(new LinkedHashSet<String>());
        /** The reports of users (v1/report/user), "reporter>reported", oldest first. */
        public final Set<String> reports = Collections.synchronizedSet(new LinkedHashSet<String>());

        private long lastTopicTime;

        /** Opens a topic (v2/topic/add) with its first session: the creator on the red seat, blue empty. */
        public synchronized JSONObject newTopic(String userUuid, String title, String mode, int price, int level) {
            JSONObject session = new JSONObject(true);
            session.put("uuid", newUuid());
            session.put("red_user_uuid", userUuid);
            session.put("blue_user_uuid", null);
            session.put("red_audio_user_uuid", userUuid);
            session.put("live_uuid", newUuid());
            session.put("red_coin", 0);
            session.put("blue_coin", 0);
            session.put("support_rate", 0.5);
            session.put("start_time", System.currentTimeMillis());
            session.put("end_time", 0);
            sessions.put(session.getString("uuid"), session);
            JSONObject topic = new JSONObject(true);
            topic.put("uuid", newUuid());
            topic.put("mode", mode);
            topic.put("title", title);
            topic.put("connect_price", price);
            topic.put("connect_level", level);
            topic.put("session_uuid", session.getString("uuid"));
            topic.put("user_uuid", userUuid);
            lastTopicTime = Math.max(System.currentTimeMillis(), lastTopicTime + 1);
            topic.put("create_time", lastTopicTime);
            topics.put(topic.getString("uuid"), topic);
            xusers.get(userUuid).put("broadcasting_topic_uuid", topic.getString("uuid"));
            return topic;
        }

        /** Adds a notification for toUser about fromUser; a tap on it opens action (a scheme url). */
        public JSONObject notify(String toUser, String fromUser, String desc, String action) {
            JSONObject notify = new JSONObject(true);
            notify.put("uuid", newUuid());
            notify.put("user_uuid", fromUser);
            notify.put("desc", desc);
            notify.put("highlight", true);
            notify.put("create_time", System.currentTimeMillis());
            notify.put("action", action);
            notifies.computeIfAbsent(toUser, k -> Collections.synchronizedList(new ArrayList<JSONObject>())).add(0, notify);
            return notify;
        }

        public String newTicket(String userUuid) {
            String ticket = newUuid();
            tickets.put(ticket, userUuid);
            return ticket;
        }
    }
}
