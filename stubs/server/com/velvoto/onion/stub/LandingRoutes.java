/*
 * Part of the backend stand-in (see BackendServer): the app's constants, sign-in, push
 * registration and logout.
 */
package com.velvoto.onion.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LandingRoutes {
    /** The AppConfig that v1/constant/android answers; tests may change it. */
    public final JSONObject config = new JSONObject(true);
    /** mobile → the captcha last sent to it (the stand-in's "SMS"). */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** user uuid → Xiaomi push reg_id. */
    public final Map<String, String> pushIds = new ConcurrentHashMap<>();
    private int captchaCount;

    LandingRoutes(final BackendServer server) {
        server.landing = this;
        config.put("latest_version_code", 0);
        config.put("least_version_code", 0);
        config.put("update_url", "");
        config.put("update_content", "");
        config.put("image_url_pattern", new java.util.ArrayList<String>());
        server.route("GET v1/constant/android", call -> config);
        server.route("POST v1/user/login/mobile/captcha", call -> {
            String mobile = call.require("mobile");
            captchas.put(mobile, String.format("%04d", 1000 + (++captchaCount * 7919) % 9000));
            return new JSONObject();
        });
        server.route("POST v1/user/login/mobile", call -> {
            String mobile = call.require("mobile");
            if (!call.require("code").equals(captchas.get(mobile))) {
                throw new BackendServer.Failure(1001, "wrong captcha");
            }
            captchas.remove(mobile);
            return signIn(server, call, "mobile:" + mobile, "User " + mobile.substring(Math.max(0, mobile.length() - 4)));
        });
        server.route("POST v1/user/login/qq", call ->
                signIn(server, call, "qq:" + call.require("openid"), "QQ " + call.require("access_token").length()));
        server.route("POST v1/user/login/weibo", call ->
                signIn(server, call, "weibo:" + call.require("uid"), "Weibo " + call.param("uid")));
        server.route("POST v1/user/login/weixin", call ->
                signIn(server, call, "weixin:" + call.require("code"), "WeChat " + call.param("code")));
        server.route("POST v1/push/xiaomi/register", call -> {
            pushIds.put(call.user(), call.require("reg_id"));
            return new JSONObject();
        });
        server.route("POST v1/user/logout", call -> {
            call.user();
            server.state.tickets.remove(BackendServer.cookie(call.request, "token"));
            return new JSONObject();
        });
    }

    /** Finds or creates the identity's user, opens a ticket and sets the token cookie. */
    private static JSONObject signIn(BackendServer server, BackendServer.Call call, String identity, String name) {
        String uuid = server.state.userFor(identity, name);
        String ticket = server.state.newTicket(uuid);
        call.headers.put("Set-Cookie", "token=" + ticket + "; Path=/");
        JSONObject data = new JSONObject(true);
        data.put("ticket", ticket);
        data.put("user", server.state.users.get(uuid));
        return data;
    }
}
