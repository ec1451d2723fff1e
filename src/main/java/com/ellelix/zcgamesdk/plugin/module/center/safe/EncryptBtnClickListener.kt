/*
 * Click handler that requests an SMS code for the user's current mobile number with type 102 and
 * registers the call with the fragment. On success it starts the fragment's resend countdown and
 * shows a toast.
 */
package com.ellelix.zcgamesdk.plugin.module.center.safe

import android.view.View

import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.UserInfo

/**
 * 换绑手机第一步：给当前绑定的手机号发送验证码
 */
class EncryptBtnClickListener(private val frag: BindMobileStep1Frag, private val userInfo: UserInfo) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val call = PluginApi.service().smsCode(userInfo.mobile, SMS_TYPE_UNBIND)
        frag.manageCall(call)
        LoginRepository.anyCallbackNeedError(call, object : ResultCallBack<Any?>() {
            override fun onSuccess(result: Any?) {
                // The resend countdown starts only after the request succeeds.
                frag.startResendTimer()
                ToastView.toastInfo(v.context, "短信验证码已发送，请注意查收短信")
            }
        })
    }

    companion object {
        /** 验证原手机号（101 绑定，104 换绑新号） */
        const val SMS_TYPE_UNBIND = "102"
    }
}
