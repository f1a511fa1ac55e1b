/*
 * Part of the backend stand-in (see BackendServer): profile edits, photo upload (and the image
 * store that serves them back), the log report and the blacklist.
 */
package com.velvoto.onion.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class SettingsRoutes {
    /** Page size of v1/blacklist/users. */
    static final int PAGE = 20;
    /** The log archives v1/report/logging received, oldest first. */
    public final List<byte[]> logs = new ArrayList<>();

    SettingsRoutes(final BackendServer server) {
        server.settings = this;
        final BackendServer.State state = server.state;
        server.route("POST v1/user/update", call -> {
            String uuid = call.user();
            JSONObject user = state.users.get(uuid);
            JSONObject xuser = state.xusers.get(uuid);
            if (call.param("name") != null && call.param("name").trim().isEmpty()) {
                throw new BackendServer.Failure(400, "empty name");
            }
            if (call.param("gender") != null && !xuser.getBooleanValue("allow_edit_gender")) {
                throw new BackendServer.Failure(403, "gender can't be changed");
            }
            for (String key : new String[]{"name", "desc"}) {
                if (call.param(key) != null) {
                    user.put(key, call.param(key));
                }
            }
            if (call.param("gender") != null) {
                user.put("gender", Integer.parseInt(call.param("gender")));
                // the gender may be changed once
                xuser.put("allow_edit_gender", false);
            }
            for (String key : new String[]{"hometown", "haunt"}) {
                if (call.param(key) != null) {
                    xuser.put(key, call.param(key));
                }
            }
            if (call.param("birthday") != null) {
                xuser.put("birthday", Long.parseLong(call.param("birthday")));
            }
            if (call.param("hide_broadcast_tip") != null) {
                xuser.put("hide_broadcast_tip", "1".equals(call.param("hide_broadcast_tip")));
            }
            if (call.param("show_in_nearby") != null) {
                xuser.put("show_in_nearby", "1".equals(call.param("show_in_nearby")));
            }
            String photos = call.param("photo_uuids");
            if (photos != null) {
                xuser.put("photo_uuids", photos.isEmpty() ? new ArrayList<String>() : Arrays.asList(photos.split(",")));
                // the wall's first photo is the avatar
                user.put("avatar_uuid", photos.split(",")[0]);
            }
            JSONObject data = new JSONObject(true);
            data.put("user", user);
            data.put("xuser", state.xuserFor(uuid, uuid));
            return data;
        });
        server.route("POST v1/user/photo/upload", call -> {
            call.user();
            byte[] image = call.files.get("image");
            if (image == null) {
                throw new BackendServer.Failure(400, "missing image");
            }
            String uuid = BackendServer.newUuid();
            state.images.put(uuid, image);
            JSONObject data = new JSONObject(true);
            data.put("img_uuid", uuid);
            return data;
        });
        server.route("GET image/{}", call -> {
            byte[] image = state.images.get(call.args.get(0));
            call.raw = image == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(image));
            return null;
        });
        server.route("POST v1/report/logging", call -> {
            byte[] file = call.files.get("file");
            if (file == null) {
                throw new BackendServer.Failure(400, "missing file");
            }
            synchronized (logs) {
                logs.add(file);
            }
            return new JSONObject();
        });
        server.route("GET v1/blacklist/users", call -> {
            List<String> list = state.blacklist(call.user());
            int from = call.param("cursor") == null ? 0 : Integer.parseInt(call.param("cursor"));
            int to = Math.min(list.size(), from + PAGE);
            JSONObject cursor = new JSONObject(true);
            cursor.put("list", list.subList(from, to));
            cursor.put("cursor", String.valueOf(to));
            cursor.put("hasmore", to < list.size());
            List<JSONObject> users = new ArrayList<>();
            for (String uuid : list.subList(from, to)) {
                users.add(state.users.get(uuid));
            }
            JSONObject data = new JSONObject(true);
            data.put("blacklist_user_uuids", cursor);
            data.put("users", users);
            return data;
        });
        server.route("POST v1/blacklist/user/add", call -> {
            String other = state.known(call.require("user_uuid"));
            state.blacklists.add(call.user() + ">" + other);
            return new JSONObject();
        });
        server.route("POST v1/blacklist/user/remove", call -> {
            state.blacklists.remove(call.user() + ">" + call.require("user_uuid"));
            return new JSONObject();
        });
    }
}
