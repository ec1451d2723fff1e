/*
 * Combines the SharedPreferences store and one of two SQLite-backed stores behind a single
 * AccountDataSource. Writes and deletes go to both, while reads come from the SQLite store only.
 * getInstance(1) returns the instance bound to the app_logged_user store, and any other value
 * returns the default instance. Both instances share the one prefs store, so a save through either
 * replaces the single prefs record.
 */
package com.ellelix.zcgamesdk.plugin.model.data;

import android.support.annotation.NonNull;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

final class AccountRepository implements AccountDataSource {

    private static final String TAG = "AccountRepository";
    public static final int APP_USER_TYPE = 1;
    /**
     * Created when the class is first loaded, which needs ZCProxy.activity to be non-null at that
     * moment.
     */
    private static AccountPrefsDataSource prefsDataSource = new AccountPrefsDataSource(ZCProxy.activity.getApplicationContext());
    private static AccountStorageDataSource storageDataSource = new AccountStorageDataSource();
    private static AccountStorageDataSource appStorageDataSource = new AccountStorageDataSource(APP_USER_TYPE);
    private int type = 0;

    private AccountRepository() {
    }

    private AccountRepository(int user_type) {
        this.type = user_type;
    }

    public static AccountRepository getInstance() {
        return getInstance(0);
    }

    public static AccountRepository getInstance(int user_type) {
        AccountRepository repository;
        switch (user_type) {
            case APP_USER_TYPE:
                repository = SingletonHolder.APPINSTANCE;
                break;
            default:
                repository = SingletonHolder.INSTANCE;
                break;
        }
        return repository;
    }

    @Override
    public void deleteUserItem(String userid) {
        prefsDataSource.deleteUserItem(userid);
        getStorageDataSource().deleteUserItem(userid);
    }

    @Override
    public void deleteUserPassword(String account) {
        prefsDataSource.deleteUserPassword(account);
        getStorageDataSource().deleteUserPassword(account);
    }

    @Override
    public LoggedUser getLastLoggedUser() {
        // Reads only the SQLite store chosen by type; the prefs record is not consulted.
        return getStorageDataSource().getLastLoggedUser();
    }


    private AccountStorageDataSource getStorageDataSource() {
        AccountStorageDataSource dataSource;
        switch (this.type) {
            case APP_USER_TYPE:
                dataSource = appStorageDataSource;
                break;
            default:
                dataSource = storageDataSource;
                break;
        }
        return dataSource;
    }

    @Override
    public List<LoggedUser> getLoggedUsers() {
        // Starts empty so the method returns a list, never null, when the store returns null.
        List<LoggedUser> users = new ArrayList<>();
        List<LoggedUser> storageUsers = getStorageDataSource().getLoggedUsers();

        prefsDataSource.getLoggedUsers();
        if (storageUsers != null) {
            Logger.e(TAG, "getLoggedUsers: SD卡账号记录大小 = " + storageUsers.size());
            users = storageUsers;
        }
        return users;
    }

    @Override
    public void saveLoggedUser(@NonNull LoggedUser user) {
        prefsDataSource.saveLoggedUser(user);
        getStorageDataSource().saveLoggedUser(user);
    }


    /**
     * The holder class defers creating the two instances until getInstance first touches it, and
     * JVM class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        static final AccountRepository INSTANCE = new AccountRepository();
        static final AccountRepository APPINSTANCE = new AccountRepository(APP_USER_TYPE);
    }
}
