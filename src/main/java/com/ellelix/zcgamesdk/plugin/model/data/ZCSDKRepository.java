/*
 * Static facade over AccountRepository for saving, listing and removing logged-in users. Each call
 * fetches an AccountRepository instance and delegates to it. The overloads without a type pass 0,
 * and APP_USER_TYPE is 1. The last-user and delete calls use the no-argument getInstance. The
 * @WorkerThread marks tell lint that these calls are meant to run off the main thread.
 */
package com.ellelix.zcgamesdk.plugin.model.data;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.List;

public final class ZCSDKRepository {
    public static final int APP_USER_TYPE = 1;

    private static final String TAG = "ZCSDKRepository";

    /**
     * Private, together with the final class, so no instance can be made; every member is static.
     */
    private ZCSDKRepository() {

    }

    /*
    ██╗░░░██╗░██████╗███████╗██████╗░  ██████╗░░█████╗░████████╗░█████╗░
    ██║░░░██║██╔════╝██╔════╝██╔══██╗  ██╔══██╗██╔══██╗╚══██╔══╝██╔══██╗
    ██║░░░██║╚█████╗░█████╗░░██████╔╝  ██║░░██║███████║░░░██║░░░███████║
    ██║░░░██║░╚═══██╗██╔══╝░░██╔══██╗  ██║░░██║██╔══██║░░░██║░░░██╔══██║
    ╚██████╔╝██████╔╝███████╗██║░░██║  ██████╔╝██║░░██║░░░██║░░░██║░░██║
    ░╚═════╝░╚═════╝░╚══════╝╚═╝░░╚═╝  ╚═════╝░╚═╝░░╚═╝░░░╚═╝░░░╚═╝░░╚═╝
    */

    @WorkerThread
    public static void insertLoggedUser(@NonNull final LoggedUser loggedUser) {
        insertLoggedUser(loggedUser, 0);
    }

    @WorkerThread
    public static void insertLoggedUser(@NonNull final LoggedUser loggedUser, int user_type) {
        AccountRepository.getInstance(user_type).saveLoggedUser(loggedUser);
    }

    @WorkerThread
    public static List<LoggedUser> queryLoggedUsers() {
        return queryLoggedUsers(0);
    }

    @WorkerThread
    public static List<LoggedUser> queryLoggedUsers(int user_type) {
        return AccountRepository.getInstance(user_type).getLoggedUsers();
    }

    @WorkerThread
    public static LoggedUser queryLastLoggedUser() {
        return AccountRepository.getInstance().getLastLoggedUser();
    }

    public static void deleteUserItem(final String userid) {
        AccountRepository.getInstance().deleteUserItem(userid);
    }

    public static void deleteLoggedUserPwd(final String username) {
        AccountRepository.getInstance().deleteUserPassword(username);
    }
}
