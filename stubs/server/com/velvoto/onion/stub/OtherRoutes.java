/*
 * Part of the backend stand-in (see BackendServer): WeChat bind and pay, and the web pages the app
 * opens in its WebViewActivity (recharge, withdraw, daily sign-in, invite, contributors), served as
 * plain HTML whose links are the app's oniontv:// links.
 */
package com.velvoto.onion.stub;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

public class OtherRoutes {
    /** product uuid → diamonds it buys (the recharge page's products). */
    public static final Map<String, Long> PRODUCTS = new LinkedHashMap<>();
    /** out_trade_no → order {user_uuid, product_uuid, completed}. */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    static {
        PRODUCTS.put("diamond60", 60L);
        PRODUCTS.put("diamond300", 300L);
        PRODUCTS.put("diamond980", 980L);
    }

    OtherRoutes(final BackendServer server) {
        final BackendServer.State state = server.state;
        server.route("POST v1/user/bind/weixin", call -> {
            String user = call.user();
            // The code is used as the identity, as in the weixin login route, not exchanged for an
            // openid as WeChat does, so this bind only matches a login that sent the same code.
            String identity = "weixin:" + call.require("code");
            String bound = state.identities.putIfAbsent(identity, user);
            if (bound != null && !bound.equals(user)) {
                throw new BackendServer.Failure(1101, "This WeChat account is bound to another user");
            }
            JSONObject data = new JSONObject();
            data.put("user_uuid", user);
            return data;
        });
        server.route("POST v1/recharge/weixin/createorder", call -> {
            String user = call.user();
            String product = call.require("product_uuid");
            if (!PRODUCTS.containsKey(product)) {
                throw new BackendServer.Failure(1201, "No such product");
            }
            JSONObject order = new JSONObject();
            order.put("user_uuid", user);
            order.put("product_uuid", product);
            order.put("completed", false);
            String tradeNo = BackendServer.newUuid();
            orders.put(tradeNo, order);
            JSONObject params = new JSONObject();
            params.put("prepayid", "wx" + tradeNo.substring(0, 16));
            // prepayid, partnerid and sign are made up here: partnerid is fixed and sign is the
            // String.hashCode of the trade number and params, in hex. In WeChat Pay, the prepay id
            // comes from its unified-order API, and the sign is a digest keyed with the merchant
            // key.
            params.put("partnerid", "1900000109");
            params.put("noncestr", BackendServer.newUuid());
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("sign", Integer.toHexString((tradeNo + params).hashCode()).toUpperCase());
            JSONObject data = new JSONObject();
            data.put("out_trade_no", tradeNo);
            data.put("api_params", params);
            return data;
        });
        // Credits the order's diamonds once; an unknown, foreign or completed order is refused.
        server.route("POST v1/recharge/weixin/completeorder", call -> {
            String user = call.user();
            JSONObject order = orders.get(call.require("out_trade_no"));
            if (order == null || !user.equals(order.getString("user_uuid"))) {
                throw new BackendServer.Failure(1202, "No such order");
            }
            synchronized (order) {
                if (order.getBooleanValue("completed")) {
                    throw new BackendServer.Failure(1203, "The order is already complete");
                }
                order.put("completed", true);
            }
            long count = state.diamonds.merge(user, PRODUCTS.get(order.getString("product_uuid")), Long::sum);
            JSONObject data = new JSONObject();
            data.put("diamond_count", count);
            return data;
        });

        server.route("GET v1/recharge/android", call -> page(call, "Recharge", body -> {
            body.append("<p>Diamonds: ").append(diamonds(state, call)).append("</p><ul>");
            for (Map.Entry<String, Long> product : PRODUCTS.entrySet()) {
                body.append("<li><a href=\"oniontv://recharge/weixin/").append(product.getKey()).append("\">")
                        .append(product.getValue()).append(" diamonds</a></li>");
            }
            body.append("</ul>");
        }));
        server.route("GET v1/withdraw", call -> page(call, "Withdraw", body -> {
            body.append("<p>Diamonds: ").append(diamonds(state, call)).append("</p>");
            boolean bound = call.userUuid != null && state.identities.entrySet().stream()
                    .anyMatch(e -> e.getKey().startsWith("weixin:") && e.getValue().equals(call.userUuid));
            body.append(bound ? "<p>Withdrawals go to your WeChat account.</p>"
                    : "<p><a href=\"oniontv://bind/weixin\">Bind WeChat to withdraw</a></p>");
        }));
        server.route("GET v1/user/signin", call -> page(call, "Daily sign-in", body -> signInPage(state, call, body)));
        server.route("POST v1/user/signin", call -> page(call, "Daily sign-in", body -> {
            if (call.userUuid != null && state.signIns.add(call.userUuid + ":" + today())) {
                state.diamonds.merge(call.userUuid, 10L, Long::sum);
            }
            signInPage(state, call, body);
        }));
        server.route("GET activity/invite", call -> page(call, "Invite friends", body -> {
            JSONObject user = call.userUuid == null ? null : state.users.get(call.userUuid);
            String code = user == null ? "" : user.getString("uid");
            String link = server.baseUrl() + "activity/invite?code=" + code;
            body.append("<p>Your invite code: ").append(code).append("</p>")
                    .append("<p><a href=\"oniontv://shareto?type=weixin&link=").append(encode(link))
                    .append("&text=").append(encode("Join me on Onion, code " + code))
                    .append("&next_url=").append(encode("oniontv://me")).append("\">Share on WeChat</a></p>");
        }));
        server.route("GET v1/profile/{}/contributors", call -> page(call, "Contributors", body -> {
            List<Map.Entry<String, Long>> givers = new ArrayList<>(
                    state.contributions.getOrDefault(call.args.get(0), new LinkedHashMap<String, Long>()).entrySet());
            givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            body.append("<ol>");
            for (Map.Entry<String, Long> giver : givers) {
                JSONObject user = state.users.get(giver.getKey());
                body.append("<li><a href=\"oniontv://profile/").append(giver.getKey()).append("\">")
                        .append(escape(user == null ? "?" : user.getString("name"))).append("</a> ")
                        .append(giver.getValue()).append(" coins</li>");
            }
            body.append("</ol>");
        }));
    }

    private interface Body {
        void write(StringBuilder body);
    }

    /** Answers the call with a plain HTML page; signed-out visitors are asked to sign in. */
    private static Object page(BackendServer.Call call, String title, Body content) {
        StringBuilder body = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        if (call.userUuid == null && !call.path.endsWith("/contributors")) {
            body.append("<p>Please sign in to the app first.</p>");
        } else {
            content.write(body);
        }
        body.append("</body></html>");
        call.raw = new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(body.toString());
        return null;
    }

    private static void signInPage(BackendServer.State state, BackendServer.Call call, StringBuilder body) {
        if (state.signIns.contains(call.userUuid + ":" + today())) {
            body.append("<p>Signed in today. Diamonds: ").append(diamonds(state, call)).append("</p>");
        } else {
            body.append("<form method=\"post\"><button type=\"submit\">Sign in for 10 diamonds</button></form>");
        }
    }

    private static long diamonds(BackendServer.State state, BackendServer.Call call) {
        return state.diamonds.getOrDefault(call.userUuid, 0L);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
