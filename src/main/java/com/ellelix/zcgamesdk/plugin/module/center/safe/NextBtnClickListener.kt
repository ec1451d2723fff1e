/*
 * Submits the first mobile-change step. It sends the user's current mobile number with the entered
 * code, and if the result is not null it opens the second step with the returned token.
 */
package com.ellelix.zcgamesdk.plugin.module.center.safe

import android.view.View

import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.plugin.model.ChangeMobileBean
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.UserInfo

/**
 * 换绑手机第一步：校验原手机号验证码，拿到令牌后进入第二步
 */
class NextBtnClickListener(private val frag: BindMobileStep1Frag, private val userInfo: UserInfo) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val code = frag.zc_fr_step_1_encrypt.text.toString().trim()
        // An empty trimmed code stops here with a message, before the button is disabled or any
        // call is made.
        if (code.isEmpty()) {
            ToastView.makeText(v.context, "验证码不能为空")
            return
        }
        frag.zc_fr_step_1_btn.isEnabled = false
        val call = PluginApi.service().unbind(userInfo.mobile, code)
        // Handing the call to frag.manageCall lets the fragment cancel it later.
        frag.manageCall(call)
        LoginRepository.anyCallback(frag.activity, call, object : ResultCallBack<ChangeMobileBean>() {
            override fun onSuccess(result: ChangeMobileBean?) {
                // A null body moves nothing forward, so the user stays on step one and the button
                // comes back when onComplete arrives.
                if (result != null) {
                    frag.centerHost.startChargeMobile(result.token)
                }
            }

            override fun onComplete() {
                frag.zc_fr_step_1_btn.isEnabled = true
            }
        })
    }
}
