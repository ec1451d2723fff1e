/*
 * Click handler that starts a balance recharge for the given RechargeFrag. It reads the pay type
 * and the amount from the fragment's state, then requests an order. On success it stores the order
 * number on the fragment and loads the returned signature URL in the fragment's web view.
 */
package com.ellelix.zcgamesdk.plugin.module.center.recharge

import android.view.View

import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.plugin.model.RechargeBean
import com.ellelix.zcgamesdk.plugin.util.Utiltools
import com.ellelix.zcgamesdk.util.ToastView

class RechargePayClickListener(private val frag: RechargeFrag) : View.OnClickListener {

    override fun onClick(v: View) {
        // The type is "2" when isWxPay is set and "1" otherwise.
        val type = if (frag.isWxPay) "2" else "1"
        // A selection of 0 or more takes a preset amount from chooseList. A negative selection
        // falls back to the typed amount, trimmed.
        val money = if (frag.selection >= 0)
            frag.chooseList[frag.selection]
        else
            frag.zc_fr_edittext.text.toString().trim()

        // With no amount, only a toast is shown and no order is requested.
        if (money.isNullOrEmpty())
            ToastView.makeText(frag.context, "请选择充值金额")
        else {
            val call = PluginApi.service().pay(type, money, "BALANCE", "")
            val fragmentActivity = Utiltools.getFragmentActivity(v.context)
            LoginRepository.anyCallback(fragmentActivity, call, false, object : ResultCallBack<RechargeBean>() {
                override fun onSuccess(result: RechargeBean) =
                        result.run {
                            frag.order_no = order_no
                            // The referer is stored on the fragment before the page load begins.
                            frag.referer = "www.pay-host.example"
                            frag.zc_recharge_webview.loadUrl(signature)
                        }
            })
        }
    }
}
