/*
 * Stores logged-in accounts as rows in one SQLite table keyed by uid: logged_user by default, or
 * app_logged_user when built with type 1. Each public method opens a database through
 * ZCSDKDatabase, runs one query or change, and closes it again; it does nothing when no database
 * is returned. saveLoggedUser inserts a new uid or updates the existing row. The readers list rows
 * newest first by the addtime column and rebuild each with LoggedUser.fromCursor. Passwords are
 * written through ApiCrypter.encryptPwd, and only when non-empty.
 */
package com.ellelix.zcgamesdk.plugin.model.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ellelix.zcgamesdk.plugin.util.DateCompat;
import com.ellelix.zcgamesdk.util.ApiCrypter;
import com.ellelix.zcgamesdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AccountStorageDataSource implements AccountDataSource {

    private static final String TAG = "StorageDataSource";
    public static final int APP_USER_TYPE = 1;
    private int type = 0;

    private static void closeCursor(Cursor cursor) {
        if (null != cursor) {
            cursor.close();
        }
    }

    private static void closeDatabase(SQLiteDatabase writableDatabase) {
        if (null != writableDatabase) {
            writableDatabase.close();
        }
    }

    /**
     * update=false builds a full row for insert. update=true omits uid, since it is the WHERE key,
     * and sets addtime to DateCompat.getTime() instead of the user's own value. An empty password
     * leaves the column out, so an update keeps the stored password and an insert leaves it unset.
     */
    private ContentValues createLoggedUserValues(@NonNull LoggedUser user, boolean update) {
        ContentValues values = new ContentValues();

        if (!update) {
            values.put("uid", user.getUserid());
        }
        values.put("account", user.getAccount());
        if (!TextUtils.isEmpty(user.getPwd())) {
            values.put("password", ApiCrypter.encryptPwd(user.getPwd()));
        }
        values.put("app_id", user.getAppid());
        values.put("app_name", user.getAppName());

        values.put("addtime", update ? DateCompat.getTime() : user.getAddtime());
        return values;
    }

    private void updateLoggedUser(SQLiteDatabase databaseWrite, @NonNull LoggedUser user) {
        String[] whereArgs = new String[1];

        whereArgs[0] = user.getUserid();

        ContentValues values = createLoggedUserValues(user, true);
        // Only rows whose uid equals the user's id change; with no match nothing is written.
        databaseWrite.update(getTableName(), values, "uid=?", whereArgs);
    }

    public AccountStorageDataSource() {

    }

    public AccountStorageDataSource(int user_type) {
        this.type = user_type;
    }

    @Override
    public void deleteUserItem(String userid) {

        SQLiteDatabase databaseWrite = ZCSDKDatabase.writableDatabase();
        if (null != databaseWrite) {
            Logger.d(TAG, "deleteLoggedUserPwd: 删除用户信息 userid = " + userid);
            databaseWrite.delete(getTableName(), "uid=?", new String[]{userid});
            closeDatabase(databaseWrite);
        }
    }

    @Override
    public void deleteUserPassword(String account) {
        SQLiteDatabase databaseWrite = ZCSDKDatabase.writableDatabase();
        if (null != databaseWrite) {
            Logger.d(TAG, "deleteLoggedUserPwd: 删除用户密码 username = " + account);
            ContentValues values = new ContentValues();
            values.put("password", "");
            // Blanks the password on every row with this account name, not just one uid.
            databaseWrite.update(getTableName(), values, "account=?", new String[]{account});
            closeDatabase(databaseWrite);
        }
    }

    @Override
    public LoggedUser getLastLoggedUser() {
        LoggedUser model = null;
        SQLiteDatabase databaseRead = ZCSDKDatabase.readableDatabase();
        if (null != databaseRead) {
            String tableName = getTableName();

            // Sorted by addtime descending, so the first row has the latest addtime; an empty
            // table leaves the result null.
            Cursor cursor = databaseRead.rawQuery(
                    "SELECT * FROM " + tableName + " order by addtime DESC", null);
            if (null != cursor && cursor.moveToFirst()) {
                model = LoggedUser.fromCursor(cursor);
            }
            closeCursor(cursor);
            closeDatabase(databaseRead);
        }
        return model;
    }

    @Override
    public List<LoggedUser> getLoggedUsers() {
        ArrayList<LoggedUser> list = new ArrayList<>();
        SQLiteDatabase databaseRead = ZCSDKDatabase.readableDatabase();
        if (null != databaseRead) {
            Cursor cursor = databaseRead.rawQuery("SELECT * FROM  " + getTableName() + "  order by addtime DESC", null);
            if (null != cursor) {
                // moveToNext starts before the first row and visits every row once; an empty table
                // gives an empty list, never null.
                while (cursor.moveToNext()) {
                    LoggedUser model = LoggedUser.fromCursor(cursor);
                    list.add(model);
                }
            }
            closeCursor(cursor);
            closeDatabase(databaseRead);
        }
        return list;
    }

    @Override
    public void saveLoggedUser(@NonNull LoggedUser user) {
        SQLiteDatabase databaseWrite = ZCSDKDatabase.writableDatabase();
        if (null != databaseWrite) {
            Logger.d(TAG, "insertLoggedUser: 开始插入登录用户数据 username = " + user.getAccount());
            // Looks up an existing row by uid to choose between update and insert; saving uid "42"
            // twice inserts once, then updates that row.
            Cursor cursor = databaseWrite.rawQuery("SELECT * FROM " + getTableName() + " WHERE uid=?",
                    new String[]{user.getUserid()});
            if (null != cursor && cursor.getCount() > 0) {
                Logger.d(TAG, "insertLoggedUser: 登录用户数据已存在，开始更新");
                updateLoggedUser(databaseWrite, user);
                // Cursor and database are closed here because this path returns early.
                cursor.close();
                closeDatabase(databaseWrite);
                return;
            }
            closeCursor(cursor);

            databaseWrite.insert(getTableName(), null, createLoggedUserValues(user, false));

            closeDatabase(databaseWrite);
        }
    }

    /**
     * Any type other than 1 falls back to logged_user.
     */
    private String getTableName() {
        String tableName;
        switch (type) {
            case APP_USER_TYPE:
                tableName = "app_logged_user";
                break;
            default:
                tableName = "logged_user";
                break;

        }
        return tableName;
    }
}
