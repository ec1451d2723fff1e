/*
 * onItemClick is empty, so a gift item click does nothing through this handler.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.model.GiftBean

/**
 * 礼包条目：领取、复制由 GiftAdapter 处理
 */
class GiftItemActionHandler : ItemActionHandler<GiftBean> {
    override fun onItemClick(t: GiftBean, position: Int) {
    }
}
