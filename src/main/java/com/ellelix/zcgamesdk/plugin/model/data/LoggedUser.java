/*
 * Immutable record of a logged-in user for one app, created either fresh from login data or
 * rebuilt from a database row. The public constructor stamps addtime with DateCompat.getTime,
 * which is the current time in seconds as a decimal string. fromCursor goes through the private
 * constructor instead, so the stored addtime survives the round trip unchanged.
 */
package com.ellelix.zcgamesdk.plugin.model.data;

import android.database.Cursor;

import com.ellelix.zcgamesdk.plugin.util.DateCompat;

/**
 * 已登录账号；从数据库读出的密码是加密的，使用前需 ApiCrypter.decryptPwd
 */
public class LoggedUser {

    private final String account;
    private final String pwd;
    private final String userid;
    private final String appid;
    private final String appName;
    private final String addtime;

    public LoggedUser(String account, String pwd, String userid, String appid, String appName) {
        this(account, pwd, userid, appid, appName, DateCompat.getTime());
    }

    private LoggedUser(String account, String pwd, String userid, String appid, String appName, String addtime) {
        this.account = account;
        this.pwd = pwd;
        this.userid = userid;
        this.appid = appid;
        this.appName = appName;
        this.addtime = addtime;
    }

    /**
     * Reads the cursor's current row, so the caller must first move the cursor onto a row.
     * getColumnIndexOrThrow throws IllegalArgumentException if any of the six columns is missing
     * from the query projection.
     */
    public static LoggedUser fromCursor(Cursor cursor) {
        return new LoggedUser(
                cursor.getString(cursor.getColumnIndexOrThrow(ZCSDKEntries.UserEntry.COLUMN_ACCOUNT)),
                cursor.getString(cursor.getColumnIndexOrThrow(ZCSDKEntries.UserEntry.COLUMN_PWD)),
                cursor.getString(cursor.getColumnIndexOrThrow(ZCSDKEntries.UserEntry.COLUMN_USERID)),
                cursor.getString(cursor.getColumnIndexOrThrow(ZCSDKEntries.UserEntry.COLUMN_APP_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(ZCSDKEntries.UserEntry.COLUMN_APP_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(ZCSDKEntries.UserEntry.COLUMN_ADDTIME)));
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUserid() {
        return userid;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppName() {
        return appName;
    }

    public String getAddtime() {
        return addtime;
    }
}
