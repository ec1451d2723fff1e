/*
 * Record list page that gives BaseRecordFrag load type 1 through loadType.
 */
package com.ellelix.zcgamesdk.plugin.module.center.recharge

/**
 * 充值记录
 */
class IncomeRecordFrag : BaseRecordFrag() {

    override fun loadType(): Int = 1

    companion object {
        fun newInstance() = IncomeRecordFrag()
    }
}
