/*
 * Holds one gift activation code string, which is empty by default.
 */
package com.ellelix.zcgamesdk.plugin.model;

/**
 * 礼包激活码
 */
public class GiftCodeBean {

    private String code = "";

    public String getCode() {
        return code;
    }
}
