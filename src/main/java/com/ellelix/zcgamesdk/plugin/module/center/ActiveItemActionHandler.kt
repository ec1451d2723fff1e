/*
 * onItemClick is empty, so this handler adds no behaviour when an activity item is clicked.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.model.ActiveBean

/**
 * 活动条目：点击由 ActiveAdapter 打开活动页
 */
class ActiveItemActionHandler : ItemActionHandler<ActiveBean> {
    override fun onItemClick(t: ActiveBean, position: Int) {
    }
}
