/*
 * Converts between a stored JSON string and a list of Account objects via GsonUtils.
 */
package com.ellelix.zcgamesdk.plugin.util;

import com.ellelix.zcgame.common.net.GsonUtils;
import com.ellelix.zcgamesdk.plugin.model.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号列表与字符串（Json）互转
 */
public class AccountParse {

    public static ArrayList<Account> stringToList(String accounts) {
        // The parsed result is copied into a new ArrayList, so callers always get a modifiable
        // list.
        return new ArrayList<>(GsonUtils.INSTANCE.parserJsonToArrayBeans(accounts, Account.class));
    }

    public static String listToString(List<Account> accounts) {
        return GsonUtils.INSTANCE.toJsonString(accounts);
    }
}
