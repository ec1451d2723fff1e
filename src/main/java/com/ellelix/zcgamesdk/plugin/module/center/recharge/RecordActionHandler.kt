/*
 * onItemClick is empty, so clicking a record item triggers nothing through this handler.
 */
package com.ellelix.zcgamesdk.plugin.module.center.recharge

import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.model.RechargeRecordBean

/**
 * 记录条目没有详情页
 */
class RecordActionHandler : ItemActionHandler<RechargeRecordBean> {
    override fun onItemClick(t: RechargeRecordBean, position: Int) {
    }
}
