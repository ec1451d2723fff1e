/*
 * Carries a single username value, which starts as an empty string.
 */
package com.ellelix.zcgamesdk.plugin.model;

public class RandomUsernameBean {

    private String username = "";

    public String getUsername() {
        return username;
    }
}
