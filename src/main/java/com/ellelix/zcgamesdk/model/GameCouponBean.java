/*
 * Holds a user's coupons split into unreceived and received lists; both start as empty lists, so
 * the getters return non-null unless a setter is given null.
 */
package com.ellelix.zcgamesdk.model;

import java.util.ArrayList;
import java.util.List;

public class GameCouponBean {

    private List<CouponBean> unreceived = new ArrayList<>();
    private List<CouponBean> received = new ArrayList<>();

    public List<CouponBean> getUnreceived() {
        return unreceived;
    }

    public void setUnreceived(List<CouponBean> unreceived) {
        this.unreceived = unreceived;
    }

    public List<CouponBean> getReceived() {
        return received;
    }

    public void setReceived(List<CouponBean> received) {
        this.received = received;
    }


}
