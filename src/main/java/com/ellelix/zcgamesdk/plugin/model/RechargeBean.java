/*
 * Holds the result of creating an order: the order number and a signature string, both empty by
 * default.
 */
package com.ellelix.zcgamesdk.plugin.model;

/**
 * 下单结果
 */
public class RechargeBean {

    private String order_no = "";

    /** 支付页面地址 */
    private String signature = "";

    public String getOrder_no() {
        return order_no;
    }

    public String getSignature() {
        return signature;
    }
}
