/*
 * Reads SDK values from a private SharedPreferences file and wraps them in bean objects.
 * getGlobalData puts the stored key string into a KeyInfo inside a ConfigData. getInitData
 * Base64-decodes the stored secret into an InitData. Nothing here writes these entries, and each
 * call reads preferences again rather than caching.
 */
package cn.mibetia.supersdk.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.mibetia.supersdk.bean.ConfigData;
import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.bean.KeyInfo;

/**
 * SDK保存的数据: 激活得到的密钥(key), 初始化得到的secret(Base64)
 */
public class DataManager {

    private static final String PREFS_NAME = "super_sdk_data";
    private static final String KEY_KEY = "key";
    private static final String KEY_SECRET = "secret";

    private static DataManager instance = null;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public ConfigData getGlobalData(Context context) {
        // A missing key entry gives a KeyInfo holding null, never a null ConfigData.
        return new ConfigData(new KeyInfo(getPrefs(context).getString(KEY_KEY, null)));
    }

    public InitData getInitData(Context context) {
        String secret = getPrefs(context).getString(KEY_SECRET, null);
        // A missing entry gives an InitData holding null. Malformed Base64 makes Base64.decode
        // throw IllegalArgumentException.
        return new InitData(secret == null ? null : Base64.decode(secret, Base64.NO_WRAP));
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
