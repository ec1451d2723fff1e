/*
 * Wraps the token returned by the first mobile-change step, which is empty by default.
 */
package com.ellelix.zcgamesdk.plugin.model;

/**
 * 换绑手机第一步的结果
 */
public class ChangeMobileBean {

    /** 第二步换绑时使用的令牌 */
    private String token = "";

    public String getToken() {
        return token;
    }
}
