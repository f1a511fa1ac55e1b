/*
 * Wraps the app's default SharedPreferences in one lazily created instance, giving typed string,
 * long and boolean access for the session and location data.
 */
package com.velvoto.onion.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velvoto.onion.App;

public class PreferenceStore {
    private static volatile PreferenceStore instance;

    private PreferenceStore(Context context) {
        super();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(App.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * These keys are removed by Session.logout. They must match Session's KEY_TICKET and
     * KEY_USER_JSON values.
     */
    public static String[] clearKeys = new String[]{"ticket", "user_json"};
    /**
     * Public so that Session.logout can remove keys directly through an editor.
     */
    public SharedPreferences preferences;

    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    public final void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public final String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public final void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * A key that was never written reads as false.
     */
    public final boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
