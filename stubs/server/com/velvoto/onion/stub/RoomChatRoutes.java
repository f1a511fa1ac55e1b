/*
 * Part of the backend stand-in (see BackendServer): what happens in the room. Comments (frame 7),
 * likes (frame 2, like_uuid read back as the Cryptor stand-in in stubs/native wrote it), gifts
 * paid from the wallet (State.diamonds; frames 8 and 2), the result of an ended session (RoomRoutes
 * ends it and pushes frame 4), invites and reports. Frames go out through RoomRoutes.push.
 */
package com.velvoto.onion.stub;

import com.alibaba.fastjson.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomChatRoutes {
    /** The gifts the server sells, uuid → price in diamonds (the app's GiftCatalog list). */
    static final Map<String, Integer> GIFT_PRICES = new HashMap<>();

    static {
        String[] prices = {"1:1", "15:1", "16:1", "2:2", "19:2", "20:5", "17:66", "21:88", "22:188", "23:233",
                "24:555", "25:888", "14:1520", "18:2999"};
        for (String price : prices) {
            GIFT_PRICES.put(price.split(":")[0], Integer.valueOf(price.split(":")[1]));
        }
    }

    /** A gift sent again within this time counts as a combo. */
    static final long COMBO_MILLIS = 5000;
    private final BackendServer server;
    private final BackendServer.State state;
    /** "session:user:gift:side" → {combo count, time of the last send}. */
    private final Map<String, long[]> combos = new ConcurrentHashMap<>();

    RoomChatRoutes(BackendServer server) {
        this.server = server;
        this.state = server.state;
        server.route("POST v2/session/comment", call -> {
            String user = call.user();
            String text = call.require("text").trim();
            if (text.isEmpty()) {
                throw new BackendServer.Failure(400, "missing text");
            }
            session(call);
            server.room.push(call.require("session_uuid"), RoomRoutes.frame(7, "text", text,
                    "standpoint", side(call), "user_uuid", user));
            return new JSONObject();
        });
        server.route("POST v2/session/like", call -> {
            String user = call.user();
            JSONObject session = session(call);
            String side = side(call);
            // Cryptor's stand-in: 8 bytes of the time, then "standpoint|topic|time|session" XORed with them.
            byte[] like = Base64.getDecoder().decode(call.require("like_uuid"));
            byte[] text = Arrays.copyOfRange(like, 8, like.length);
            for (int i = 0; i < text.length; i++) {
                text[i] ^= like[i % 8];
            }
            String expected = call.require("standpoint") + "|" + call.require("topic_uuid") + "|"
                    + ByteBuffer.wrap(like, 0, 8).getLong() + "|" + session.getString("uuid");
            if (!expected.equals(new String(text, StandardCharsets.UTF_8))) {
                throw new BackendServer.Failure(403, "bad like");
            }
            synchronized (session) {
                session.put(side + "_like", session.getLongValue(side + "_like") + 1);
            }
            if (state.likers.computeIfAbsent(session.getString("uuid") + ":" + side,
                    k -> Collections.synchronizedSet(new LinkedHashSet<String>())).add(user)) {
                server.room.push(session.getString("uuid"), RoomRoutes.frame(5));
            }
            pushCounts(session);
            return new JSONObject();
        });
        server.route("POST v2/session/send_gift", call -> {
            String user = call.user();
            JSONObject session = session(call);
            String side = side(call);
            String gift = call.require("gift_uuid");
            Integer price = GIFT_PRICES.get(gift);
            String receiver = session.getString(side + "_user_uuid");
            if (price == null || receiver == null) {
                throw new BackendServer.Failure(404, price == null ? "no such gift" : "no one on that seat");
            }
            long left;
            synchronized (state.diamonds) {
                long diamonds = state.diamonds.getOrDefault(user, 0L);
                if (diamonds < price) {
                    throw new BackendServer.Failure(1002, "Not enough diamonds");
                }
                left = diamonds - price;
                state.diamonds.put(user, left);
            }
            synchronized (session) {
                session.put(side + "_coin", session.getLongValue(side + "_coin") + price);
                long red = session.getLongValue("red_coin"), blue = session.getLongValue("blue_coin");
                session.put("support_rate", red + blue == 0 ? 0.5 : (double) red / (red + blue));
            }
            JSONObject xuser = state.xusers.get(receiver);
            synchronized (xuser) {
                xuser.put("coin_count", xuser.getLongValue("coin_count") + price);
            }
            state.contributions.computeIfAbsent(receiver, k -> new ConcurrentHashMap<>()).merge(user, (long) price, Long::sum);
            long now = System.currentTimeMillis();
            long[] combo = combos.compute(session.getString("uuid") + ":" + user + ":" + gift + ":" + side,
                    (k, last) -> last != null && now - last[1] < COMBO_MILLIS ? new long[]{last[0] + 1, now} : new long[]{1, now});
            server.room.push(session.getString("uuid"), RoomRoutes.frame(8, "standpoint", side, "gift_uuid", gift,
                    "user", state.users.get(user), "duration", 3000, "count", combo[0], "refresh", combo[0] == 1,
                    "light", price >= 500));
            pushCounts(session);
            JSONObject data = new JSONObject(true);
            data.put("diamond_count", left);
            return data;
        });
        server.route("GET v2/session/result/{}", call -> {
            call.user();
            JSONObject session = ended(call.args.get(0));
            JSONObject data = new JSONObject(true);
            data.put("result", summary(session));
            data.put("current_session_uuid", session.getString("uuid"));
            data.put("sessions", Collections.singletonList(session));
            List<JSONObject> users = new ArrayList<>();
            for (String side : new String[]{"red", "blue"}) {
                users.add(state.users.get(session.getString(side + "_user_uuid")));
            }
            data.put("users", users);
            return data;
        });
        server.route("GET v1/session/result/{}", call -> {
            call.user();
            JSONObject session = ended(call.args.get(0));
            JSONObject data = new JSONObject(true);
            data.put("topic_uuid", session.getString("topic_uuid"));
            data.put("share", summary(session));
            return data;
        });
        server.route("POST v2/topic/{}/invite", call -> {
            String user = call.user();
            String invitee = call.require("user_uuid");
            String topic = call.args.get(0);
            if (!state.topics.containsKey(topic)) {
                throw new BackendServer.Failure(404, "This topic has ended");
            }
            state.known(invitee);
            state.notify(invitee, user, "invites you to connect", "oniontv://topic/" + topic);
            return new JSONObject();
        });
        server.route("POST v1/report/user", call -> {
            String other = state.known(call.require("user_uuid"));
            state.reports.add(call.user() + ">" + other);
            return new JSONObject();
        });
    }

    /** The session of the call's session_uuid, which must be the current one of its topic. */
    private JSONObject session(BackendServer.Call call) {
        JSONObject session = state.sessions.get(call.require("session_uuid"));
        JSONObject topic = session == null ? null : state.topics.get(server.room.topicOf(session.getString("uuid")));
        if (topic == null || !session.getString("uuid").equals(topic.getString("session_uuid"))) {
            throw new BackendServer.Failure(404, "This session has ended");
        }
        return session;
    }

    private static String side(BackendServer.Call call) {
        return "red".equals(call.require("standpoint")) ? "red" : "blue";
    }

    private void pushCounts(JSONObject session) {
        server.room.push(session.getString("uuid"), RoomRoutes.frame(2, "red_like", session.getLongValue("red_like"),
                "blue_like", session.getLongValue("blue_like"), "red_coin", session.getLongValue("red_coin"),
                "blue_coin", session.getLongValue("blue_coin"), "support_rate", session.getDoubleValue("support_rate")));
    }

    /** A session that has ended with both seats taken (RoomRoutes' quit keeps its quit_side). */
    private JSONObject ended(String uuid) {
        JSONObject session = state.sessions.get(uuid);
        if (session == null || session.getString("quit_side") == null) {
            throw new BackendServer.Failure(404, "This session has no result yet");
        }
        return session;
    }

    /** The app's BattleSummary: the side with more coins wins (none on a tie). */
    private JSONObject summary(JSONObject session) {
        String winner = BackendServer.State.winner(session);
        String title = state.topics.containsKey(session.getString("topic_uuid"))
                ? state.topics.get(session.getString("topic_uuid")).getString("title") : "";
        String names = state.users.get(session.getString("red_user_uuid")).getString("name") + " vs "
                + state.users.get(session.getString("blue_user_uuid")).getString("name");
        String outcome = winner.isEmpty() ? "a draw" : state.users.get(session.getString(winner + "_user_uuid")).getString("name") + " won";
        JSONObject summary = new JSONObject(true);
        summary.put("winner", winner);
        for (String side : new String[]{"red", "blue"}) {
            summary.put(side + "_desc", "<b>" + session.getLongValue(side + "_coin") + "</b> coins, "
                    + session.getLongValue(side + "_like") + " likes");
        }
        summary.put("quit_side", session.getString("quit_side"));
        summary.put("audience_count", session.getIntValue("audience_count"));
        summary.put("duration", session.getLongValue("end_time") - session.getLongValue("start_time"));
        String text = names + " on \"" + title + "\": " + outcome;
        summary.put("weibo_share_text", text + " #Onion#");
        summary.put("weixin_share_text", text);
        summary.put("qq_share_text", text);
        return summary;
    }
}
