/*
 * onItemClick is empty, so a coupon item click does nothing through this handler.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import com.ellelix.zcgamesdk.model.CouponBean
import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler

/**
 * 代金券条目：领取、购买由 CouponAdapter 处理
 */
class CouponItemActionHandler : ItemActionHandler<CouponBean> {
    override fun onItemClick(t: CouponBean, position: Int) {
    }
}
