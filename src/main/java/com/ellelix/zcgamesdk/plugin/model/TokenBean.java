/*
 * Holds a login token result with id, token and token_type as separate strings, each empty until
 * populated.
 */
package com.ellelix.zcgamesdk.plugin.model;

/**
 * 登录令牌
 */
public class TokenBean {

    private String id = "";

    private String token = "";

    private String token_type = "";

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getToken_type() {
        return token_type;
    }
}
