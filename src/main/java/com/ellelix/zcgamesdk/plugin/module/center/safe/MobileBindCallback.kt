/*
 * Handles the bind or rebind result for a BindMobileFrag. On success it stores the new mobile
 * number in UserInfo, shows a message chosen by mAction, refreshes the user info and navigates
 * back.
 */
package com.ellelix.zcgamesdk.plugin.module.center.safe

import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.UserInfo

/**
 * 绑定/换绑手机的结果
 */
class MobileBindCallback(private val frag: BindMobileFrag, private val mobile: String) : ResultCallBack<Any?>() {

    override fun onSuccess(result: Any?) {
        UserInfo.getInstance().mobile = mobile
        ToastView.makeText(frag.context, if (frag.mAction == 2) "换绑成功" else "绑定成功")
        frag.centerHost.refreshUserinfo()
        frag.centerHost.goback()
        if (frag.mAction == 2) {
            // 换绑时同时关闭第一步
            frag.centerHost.goback()
        }
    }

    /**
     * Once onComplete is delivered the bind button becomes usable again, whatever the outcome was.
     */
    override fun onComplete() {
        frag.zc_fr_bind_btn.isEnabled = true
    }
}
