/*
 * Keeps the logged-in user's ticket and profile in memory, backed by PreferenceStore so both
 * survive restarts. Getters read the in-memory field first and reload from preferences only when
 * it is null. logout clears both layers, then the cookies and the socket service. A push client id
 * is also stored here, and it is registered with ConfigService only once a ticket exists.
 */
package com.velvoto.onion.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.App;
import com.velvoto.onion.model.User;
import com.velvoto.onion.service.ConfigService;
import com.velvoto.onion.service.appsocket.AppSocketService;

import li.etc.http.PersistentCookieJar;

public class Session {
    private static volatile Session instance;

    private Session() {
    }

    public static Session getInstance() {
        if (instance == null) {
            synchronized (Session.class) {
                if (instance == null) {
                    instance = new Session();
                }
            }
        }
        return instance;
    }

    public String ticket;
    public User currentUser;

    /**
     * An empty stored string counts as absent, so this returns null rather than an empty ticket.
     */
    public String getTicket() {
        if (ticket != null) {
            return ticket;
        } else {
            String ticketString = PreferenceStore.getInstance().getString(KEY_TICKET, null);
            if (!TextUtils.isEmpty(ticketString)) {
                this.ticket = ticketString;
                return this.ticket;
            }
        }
        return null;
    }

    private static final String KEY_USER_JSON = "user_json";
    private static final String KEY_TICKET = "ticket";
    private static final String KEY_PUSH_CLIENT_ID = "push_client_id";

    public static void setPushClientId(String clientId) {
        PreferenceStore.getInstance().putString(KEY_PUSH_CLIENT_ID, clientId);
    }

    public final void registerPush() {
        String regId = PreferenceStore.getInstance().getString(KEY_PUSH_CLIENT_ID, null);
        // Both values are required. Without a ticket the registration is skipped and nothing is
        // queued, so this must be called again later.
        if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(getTicket())) {
            Bundle bundle = new Bundle();
            bundle.putString(ConfigService.INTENT_KEY_REG_ID, regId);
            ConfigService.startAction(ConfigService.ACTION_REGISTER_REG_ID, bundle);
        }
    }

    public final void setCurrentUser(final User user) {
        currentUser = user;
        // Writes through at once, so a later process that finds currentUser null reloads this same
        // user from preferences.
        PreferenceStore.getInstance().putString(KEY_USER_JSON, JSON.toJSONString(user));
    }

    public String getCurrentUserUuid() {
        User user = getCurrentUser();
        return user != null ? user.getUuid() : null;
    }

    public User getCurrentUser() {
        if (currentUser != null) {
            return currentUser;
        } else {
            String userJsonString = PreferenceStore.getInstance().getString(KEY_USER_JSON, null);
            if (!TextUtils.isEmpty(userJsonString)) {
                try {
                    // Unparseable JSON yields null, so the app then treats the user as logged out.
                    currentUser = JSON.parseObject(userJsonString, User.class);
                } catch (Exception e) {
                    currentUser = null;
                    e.printStackTrace();
                }
                return currentUser;
            }
            return null;
        }
    }

    public boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public final void logout() {
        // The fields are cleared first because the getters trust any non-null field and would
        // otherwise keep returning the old ticket and user after the keys are removed.
        ticket = null;
        currentUser = null;

        for (String key : PreferenceStore.clearKeys) {
            PreferenceStore.getInstance().preferences.edit().remove(key).apply();
        }

        // 移除所有cookie
        PersistentCookieJar.getInstance(App.getContext()).clearCookies();

        // 释放socket资源
        AppSocketService.stop();
    }
}
