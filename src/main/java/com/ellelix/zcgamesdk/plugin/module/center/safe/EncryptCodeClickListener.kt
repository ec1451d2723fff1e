/*
 * Click handler that reads the mobile number typed into BindMobileFrag and rejects it with a toast
 * if Util.checkMobile fails. Otherwise it requests an SMS code with the fragment's sendCodeType,
 * and on success starts the resend timer and shows a toast.
 */
package com.ellelix.zcgamesdk.plugin.module.center.safe

import android.view.View

import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.Util

/**
 * 绑定/换绑手机：给输入的新手机号发送验证码
 */
class EncryptCodeClickListener(private val frag: BindMobileFrag) : View.OnClickListener {

    override fun onClick(v: View) {
        // Trimming lets a number with surrounding spaces pass validation, and keeps the spaces out
        // of the request.
        val mobile = frag.zc_fr_bind_mobile.text.toString().trim()
        if (!Util.checkMobile(mobile)) {
            ToastView.makeText(v.context, "请输入正确的手机号码")
            return
        }
        val call = PluginApi.service().smsCode(mobile, frag.sendCodeType)
        frag.manageCall(call)
        LoginRepository.anyCallbackNeedError(call, object : ResultCallBack<Any?>() {
            override fun onSuccess(result: Any?) {
                frag.startResendTimer()
                ToastView.toastInfo(v.context, "短信验证码已发送，请注意查收短信")
            }
        })
    }
}
