/*
 * Stores the current sub-account in a static slot that setInstance replaces. The default object
 * has an empty id and name, and only name can be changed in place.
 */
package com.ellelix.zcgamesdk.model;

/**
 * 小号
 */
public class SubAccount {

    /** 当前登录的小号 */
    private static SubAccount instance = new SubAccount();

    private String id = "";

    private String name = "";

    public static SubAccount getInstance() {
        return instance;
    }

    public static void setInstance(SubAccount subAccount) {
        instance = subAccount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
