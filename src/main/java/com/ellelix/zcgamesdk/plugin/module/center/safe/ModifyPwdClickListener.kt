/*
 * Validates the password-change form and submits it. The primary constructor takes the three input
 * fields and a completion action, and the secondary constructor wires them from a ModifyPwdFrag
 * with logoff as that action. On success the listener clears the stored password for the current
 * username on the disk executor, shows a message, and then runs onModified.
 */
package com.ellelix.zcgamesdk.plugin.module.center.safe

import android.view.View
import android.widget.EditText

import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKRepository
import com.ellelix.zcgamesdk.plugin.util.PluginExecutors
import com.ellelix.zcgamesdk.util.MD5Util
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.UserInfo

/**
 * 修改密码：校验输入，提交后退出登录（onModified）
 */
class ModifyPwdClickListener(
    private val oldPwd: EditText,
    private val newPwd: EditText,
    private val rePwd: EditText,
    private val onModified: () -> Unit
) : View.OnClickListener {

    constructor(frag: ModifyPwdFrag) : this(frag.zc_modify_pwd_old, frag.zc_modify_pwd_new, frag.zc_modify_pwd_repwd,
        { frag.centerHost.startLogoff() })

    override fun onClick(v: View) {
        val old = oldPwd.text.toString().trim()
        val pwd = newPwd.text.toString().trim()
        val re = rePwd.text.toString().trim()
        // The checks run in order and stop at the first failure: an empty old password, then a
        // trimmed new password outside 6 to 20 characters (so 5 characters fail), then a new
        // password that differs from the repeat field.
        when {
            old.isEmpty() -> ToastView.makeText(v.context, "请输入原密码")
            pwd.length < 6 || pwd.length > 20 -> ToastView.makeText(v.context, "请设置6-20位新密码")
            pwd != re -> ToastView.makeText(v.context, "两次输入的密码不一致")
            else -> {
                // Disabling the clicked view blocks a second submission until onComplete turns it
                // back on.
                v.isEnabled = false
                // All three trimmed values are sent as MD5 hashes, never as plain text.
                val call = PluginApi.service().modifyPwd(MD5Util.MD5(old), MD5Util.MD5(pwd), MD5Util.MD5(re))
                LoginRepository.anyCallback(v.context, call, object : ResultCallBack<Any?>() {
                    override fun onSuccess(result: Any?) {
                        // The username is read before onModified runs and is captured by the disk
                        // task, so the task deletes the password of the account that was just
                        // changed.
                        val username = UserInfo.getInstance().username
                        // 本地保存的旧密码已失效
                        PluginExecutors.runOnDiskIo { ZCSDKRepository.deleteLoggedUserPwd(username) }
                        ToastView.makeText(v.context, "密码修改成功，请重新登录")
                        onModified()
                    }

                    override fun onComplete() {
                        v.isEnabled = true
                    }
                })
            }
        }
    }
}
