/*
 * Record list page that gives BaseRecordFrag load type 0 through loadType.
 */
package com.ellelix.zcgamesdk.plugin.module.center.recharge

/**
 * 消费记录
 */
class ConsumeRecordFrag : BaseRecordFrag() {

    override fun loadType(): Int = 0

    companion object {
        fun newInstance() = ConsumeRecordFrag()
    }
}
