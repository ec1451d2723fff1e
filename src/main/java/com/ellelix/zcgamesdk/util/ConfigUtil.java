/*
 * Process-wide key-value store over one private SharedPreferences file. ins creates the single
 * instance on first use from the application context, so no Activity is kept alive. Each write
 * uses apply, which updates memory at once and the disk asynchronously.
 */
package com.ellelix.zcgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地配置存储
 */
public class ConfigUtil {

    private static final String PREFS_NAME = "zc_sdk_config";
    private static ConfigUtil instance;
    private final SharedPreferences prefs;

    private ConfigUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the context passed on the very first call is used; later contexts are ignored.
     */
    public static ConfigUtil ins(Context context) {
        if (instance == null) {
            instance = new ConfigUtil(context);
        }
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
