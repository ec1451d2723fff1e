/*
 * Describes one voucher as plain fields, and being Serializable lets it travel in an Intent or
 * Bundle. Only isBuy, received and vip_class have setters, so those are the fields callers change
 * after the object is filled.
 */
package com.ellelix.zcgamesdk.model;

import java.io.Serializable;

/**
 * 代金券
 */
public class CouponBean implements Serializable {

    /**
     * condition and value are kept as strings that default to "0", while the other text fields
     * default to empty strings.
     */
    private String condition = "0";

    private String des = "";

    private String end_time = "";

    private String id = "";

    private int isBuy;

    private int received;

    private String start_time = "";

    private String value = "0";

    private int vip_class;

    public String getCondition() {
        return condition;
    }

    public String getDes() {
        return des;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getReceived() {
        return received;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getValue() {
        return value;
    }

    public int getVip_class() {
        return vip_class;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public void setVip_class(int vip_class) {
        this.vip_class = vip_class;
    }
}
