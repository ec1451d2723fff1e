/*
 * Opens the SDK's SQLite database file in a ZCSDK folder on external storage and makes sure its
 * two account tables exist whenever a handle is requested. Both public accessors go through
 * openOrCreateDatabase. That method resolves the file with databaseFile, opens or creates it,
 * stamps the version and runs both CREATE TABLE IF NOT EXISTS statements. It returns null when no
 * path can be built or opening fails. Table and column names come from ZCSDKEntries, so the two
 * tables share one column layout and differ only in name.
 */
package com.ellelix.zcgamesdk.plugin.model.data;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKEntries.AppUserEntry;
import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKEntries.UserEntry;

import java.io.File;

public class ZCSDKDatabase {
    private static final int DATABASE_VERSION = 2;
    private static final String DB_DIR = "ZCSDK";
    private static final String DB_NAME = "zcsdk.bin";

    /**
     * The uid column is UNIQUE, so SQLite rejects a second row with the same uid in this table;
     * _ID is declared INTEGER PRIMARY KEY and so aliases the rowid.
     */
    private static final String SQL_CREATE_LOGGED = "CREATE TABLE IF NOT EXISTS "
            + ZCSDKEntries.UserEntry.TABLE_NAME
            + " ("
            + UserEntry._ID
            + " INTEGER PRIMARY KEY,"
            + UserEntry.COLUMN_USERID
            + " TEXT UNIQUE,"
            + UserEntry.COLUMN_ACCOUNT
            + " TEXT,"
            + UserEntry.COLUMN_PWD
            + " TEXT,"
            + UserEntry.COLUMN_APP_ID
            + " TEXT,"
            + UserEntry.COLUMN_APP_NAME
            + " TEXT,"
            + UserEntry.COLUMN_ADDTIME
            + " TEXT)";

    private static final String SQL_CREATE_APP_LOGGED = "CREATE TABLE IF NOT EXISTS "
            + AppUserEntry.TABLE_NAME
            + " ("
            + AppUserEntry._ID
            + " INTEGER PRIMARY KEY,"
            + AppUserEntry.COLUMN_USERID
            + " TEXT UNIQUE,"
            + AppUserEntry.COLUMN_ACCOUNT
            + " TEXT,"
            + AppUserEntry.COLUMN_PWD
            + " TEXT,"
            + AppUserEntry.COLUMN_APP_ID
            + " TEXT,"
            + AppUserEntry.COLUMN_APP_NAME
            + " TEXT,"
            + AppUserEntry.COLUMN_ADDTIME
            + " TEXT)";

    @Nullable
    public static SQLiteDatabase readableDatabase() {
        return openOrCreateDatabase();
    }

    @Nullable
    public static SQLiteDatabase writableDatabase() {
        return openOrCreateDatabase();
    }

    @Nullable
    private static SQLiteDatabase openOrCreateDatabase() {
        SQLiteDatabase db = null;
        final File dbFile = databaseFile(DB_NAME);
        if (dbFile != null) {
            try {
                // A SQLException thrown here leaves db null; one thrown by setVersion or the table
                // statements below leaves the already opened handle to be returned.
                db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                db.setVersion(DATABASE_VERSION);
                db.execSQL(SQL_CREATE_LOGGED);
                db.execSQL(SQL_CREATE_APP_LOGGED);
            } catch (SQLException sqlE) {
                sqlE.printStackTrace();
            }
        }
        return db;
    }

    /**
     * 获取数据库文件
     */
    @Nullable
    /* package */static File databaseFile(final String name) {

        File databaseFile = null;

        try {
            File externalDir = Environment.getExternalStorageDirectory();
            final File dir = new File(externalDir, DB_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            databaseFile = new File(dir, name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return databaseFile;
    }
}
