/*
 * Plain account record built from account, password and user id.
 */
package com.ellelix.zcgamesdk.plugin.model;

/**
 * 本地保存的账号
 */
public class Account {

    private String account;

    private String addtime;

    private String pwd;

    private String userid;

    public Account(String account, String pwd, String userid) {
        this.account = account;
        this.pwd = pwd;
        this.userid = userid;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * addtime stays null until this is called, and the method returns this so it can be chained
     * onto the constructor.
     */
    public Account setAddtime(String addtime) {
        this.addtime = addtime;
        return this;
    }
}
