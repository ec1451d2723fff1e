/*
 * Models a gift pack, and through the recursive gifts list it also models a group of packs, so one
 * type serves both levels of the list. gift_type starts as an empty GiftType and gifts as an empty
 * list, while gift_code stays null until setGift_code stores a code. The setters for gift_code,
 * isTitle and received are the only way to change the bean after it is filled, so local updates go
 * through them.
 */
package com.ellelix.zcgamesdk.plugin.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包；列表的第一层是礼包分组（gifts 为组内礼包）
 */
public class GiftBean {

    private String des = "";

    private GiftCodeBean gift_code;

    private GiftType gift_type = new GiftType();

    private List<GiftBean> gifts = new ArrayList<>();

    private String id = "";

    /** 1 作为分组标题显示 */
    private int isTitle;

    private String name = "";

    private int receive_count;

    private int received;

    private int total;

    public String getDes() {
        return des;
    }

    public GiftCodeBean getGift_code() {
        return gift_code;
    }

    public GiftType getGift_type() {
        return gift_type;
    }

    public List<GiftBean> getGifts() {
        return gifts;
    }

    public String getId() {
        return id;
    }

    public int getIsTitle() {
        return isTitle;
    }

    public String getName() {
        return name;
    }

    public int getReceive_count() {
        return receive_count;
    }

    public int getReceived() {
        return received;
    }

    public int getTotal() {
        return total;
    }

    public void setGift_code(GiftCodeBean gift_code) {
        this.gift_code = gift_code;
    }

    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    /**
     * 礼包类型
     */
    public static class GiftType {

        /** 1 可在SDK内领取 */
        private int enable_app;

        public int getEnable_app() {
            return enable_app;
        }
    }
}
