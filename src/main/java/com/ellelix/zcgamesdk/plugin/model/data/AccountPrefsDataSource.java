/*
 * Keeps a single logged-in account in the private SharedPreferences file "ky_accounts", one key
 * per field, so each save overwrites the previous account. saveLoggedUser writes the fields,
 * encrypting the password with ApiCrypter. Both readers rebuild a LoggedUser from the same keys
 * and accept it only when uid, account, app name and add time are all non-empty. deleteUserItem
 * blanks every key; deleteUserPassword blanks only the password, after which the readers still
 * accept the record. Writes use apply(), which updates memory at once and saves in the background.
 */
package com.ellelix.zcgamesdk.plugin.model.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ellelix.zcgamesdk.util.ApiCrypter;
import com.ellelix.zcgamesdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AccountPrefsDataSource implements AccountDataSource {

    private static final String TAG = "AccountPrefsDataSource";

    private static final String PREFS_NAME = "ky_accounts";

    private static final String KEY_A_UID = "A_UID";
    private static final String KEY_A_ACCOUNT = "A_ACCOUNT";
    private static final String KEY_A_PASSWORD = "A_PASSWORD";
    private static final String KEY_A_APP_NAME = "A_APP_NAME";
    private static final String KEY_A_APP_ID = "A_APP_ID";
    private static final String KEY_A_ADDTIME = "A_ADDTIME";

    private final SharedPreferences prefs;

    AccountPrefsDataSource(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void deleteUserItem(String userid) {
        SharedPreferences.Editor editor = prefs.edit();
        // With only one record stored, every key is blanked; an empty uid alone makes both readers
        // return null.
        editor.putString(KEY_A_UID, "");
        editor.putString(KEY_A_ACCOUNT, "");
        editor.putString(KEY_A_PASSWORD, "");
        editor.putString(KEY_A_APP_NAME, "");
        editor.putString(KEY_A_APP_ID, "");
        editor.putString(KEY_A_ADDTIME, "");
        editor.apply();
    }

    @Override
    public void deleteUserPassword(String account) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(KEY_A_PASSWORD, "");
        editor.apply();
    }

    @Override
    public LoggedUser getLastLoggedUser() {
        LoggedUser user = null;
        Logger.d(TAG, "getLoggedUsers: 获取Prefs已登录账号记录");

        String uid = prefs.getString(KEY_A_UID, null);
        String account = prefs.getString(KEY_A_ACCOUNT, null);
        String password = prefs.getString(KEY_A_PASSWORD, null);
        String appName = prefs.getString(KEY_A_APP_NAME, null);
        String appId = prefs.getString(KEY_A_APP_ID, null);
        // Add time defaults to "" rather than null, but TextUtils.isEmpty treats both alike, so a
        // missing key still fails the check below.
        String addtime = prefs.getString(KEY_A_ADDTIME, "");
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(addtime)) {
            // Password and app id may be null here; the password is passed in the encrypted form
            // saveLoggedUser wrote.
            user = new LoggedUser(account, password, uid, appId, appName);
        }
        return user;
    }

    @Override
    public List<LoggedUser> getLoggedUsers() {
        // Stays null, not an empty list, when no complete record is stored; at most one user is
        // returned.
        ArrayList<LoggedUser> users = null;
        Logger.d(TAG, "getLoggedUsers: 获取Prefs已登录账号记录");

        String uid = prefs.getString(KEY_A_UID, null);
        String account = prefs.getString(KEY_A_ACCOUNT, null);
        String password = prefs.getString(KEY_A_PASSWORD, null);
        String appName = prefs.getString(KEY_A_APP_NAME, null);
        String appId = prefs.getString(KEY_A_APP_ID, null);
        String addtime = prefs.getString(KEY_A_ADDTIME, "");
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(addtime)) {
            users = new ArrayList<>();
            users.add(new LoggedUser(account, password, uid, appId, appName));
        }
        return users;
    }

    @Override
    public void saveLoggedUser(@NonNull LoggedUser user) {
        Log.d(TAG, "saveLoggedUser: 保存登录用户到Prefs");

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(KEY_A_UID, user.getUserid());
        editor.putString(KEY_A_ACCOUNT, user.getAccount());
        // An empty password leaves the previously stored password key untouched instead of
        // clearing it.
        if (!TextUtils.isEmpty(user.getPwd())) {
            editor.putString(KEY_A_PASSWORD, ApiCrypter.encryptPwd(user.getPwd()));
        }
        editor.putString(KEY_A_APP_NAME, user.getAppName());
        editor.putString(KEY_A_APP_ID, user.getAppid());
        editor.putString(KEY_A_ADDTIME, user.getAddtime());
        editor.apply();
    }
}
