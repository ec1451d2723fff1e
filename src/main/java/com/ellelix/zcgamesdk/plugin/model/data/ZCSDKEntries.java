/*
 * Names the tables and columns that ZCSDKDatabase uses to build its create statements. The two
 * nested interfaces use identical column names and differ only in TABLE_NAME, and each inherits
 * _ID from BaseColumns. Being package-private, they are visible only inside this package.
 */
package com.ellelix.zcgamesdk.plugin.model.data;

import android.provider.BaseColumns;

/* package */interface ZCSDKEntries {

    interface UserEntry extends BaseColumns {
        String TABLE_NAME = "logged_user";
        String COLUMN_USERID = "uid";
        String COLUMN_ACCOUNT = "account";
        String COLUMN_PWD = "password";
        String COLUMN_APP_ID = "app_id";
        String COLUMN_APP_NAME = "app_name";
        String COLUMN_ADDTIME = "addtime";
    }

    interface AppUserEntry extends BaseColumns {
        String TABLE_NAME = "app_logged_user";
        String COLUMN_USERID = "uid";
        String COLUMN_ACCOUNT = "account";
        String COLUMN_PWD = "password";
        String COLUMN_APP_ID = "app_id";
        String COLUMN_APP_NAME = "app_name";
        String COLUMN_ADDTIME = "addtime";
    }
}
