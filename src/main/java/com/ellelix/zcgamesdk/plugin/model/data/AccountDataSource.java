/*
 * Package-private contract for storing logged-in users: save them, list them, fetch the last one,
 * and delete by user id or account.
 */
package com.ellelix.zcgamesdk.plugin.model.data;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 已登录账号的存储
 */
interface AccountDataSource {

    void deleteUserItem(String userid);

    void deleteUserPassword(String account);

    LoggedUser getLastLoggedUser();

    List<LoggedUser> getLoggedUsers();

    void saveLoggedUser(@NonNull LoggedUser user);
}
