/*
 * Shows a customer-service contact page inside the center host: it inflates a layout looked up by
 * resource name, fills three contact labels and wires click handlers. Each contact value prefers
 * the UserInfo value and falls back to the ConfigBean value when the user one is null or empty,
 * for both the label and the click action. A copy button builds a role summary from GameRoleInfo
 * and UserInfo and puts it on the clipboard. Views are bound in onViewCreated, so the lateinit
 * fields must not be read before it runs.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ellelix.zcgamesdk.model.ConfigBean
import com.ellelix.zcgamesdk.model.GameRoleInfo
import com.ellelix.zcgamesdk.plugin.ext.installed
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.util.SchemeUtil.startPhone
import com.ellelix.zcgamesdk.plugin.util.SchemeUtil.startQQ
import com.ellelix.zcgamesdk.plugin.util.SchemeUtil.startServer
import com.ellelix.zcgamesdk.plugin.util.SchemeUtil.startWx
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util.getIdByName

class ContactServiceFrag : BaseCenterFrag() {

    /**
     * Bound in onViewCreated; reading any of these lateinit views earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var zc_contact_phone_text: TextView
    private lateinit var zc_contact_wx_text: TextView
    private lateinit var zc_contact_qq_text: TextView

    private lateinit var zc_contact_feedback_layout: LinearLayout
    private lateinit var zc_contact_qq: LinearLayout
    private lateinit var zc_contact_wx: LinearLayout
    private lateinit var zc_contact_phone: LinearLayout

    private lateinit var zc_contact_copy: TextView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        centerHost.setCenterTitle("联系客服")
    }

    /**
     * The layout is resolved by its name string at runtime, so that string must match the layout
     * resource name.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getIdByName("layout", "zc_contact_service"),container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        zc_contact_phone_text = view.findViewById(getIdByName("id", "zc_contact_phone_text"))
        zc_contact_wx_text  = view.findViewById(getIdByName("id", "zc_contact_wx_text"))
        zc_contact_qq_text  = view.findViewById(getIdByName("id", "zc_contact_qq_text"))

        zc_contact_feedback_layout  = view.findViewById(getIdByName("id", "zc_contact_feedback_layout"))
        zc_contact_qq = view.findViewById(getIdByName("id", "zc_contact_qq"))
        zc_contact_wx  = view.findViewById(getIdByName("id", "zc_contact_wx"))
        zc_contact_phone  = view.findViewById(getIdByName("id", "zc_contact_phone"))

        zc_contact_copy = view.findViewById(getIdByName("id", "zc_contact_copy"))

        // Example: if the user's service_tel is null or an empty string, the ConfigBean number is
        // shown. If that fallback is also null, Kotlin's string template renders it as the text
        // null.
        var number = if (UserInfo.getInstance().service_tel.isNullOrEmpty()) ConfigBean.getInstance().service_tel else UserInfo.getInstance().service_tel
        zc_contact_phone_text.text = "客服电话：$number"
        number = if (UserInfo.getInstance().service_wechat.isNullOrEmpty()) ConfigBean.getInstance().service_wechat else UserInfo.getInstance().service_wechat
        zc_contact_wx_text.text = "微信公众号：$number"
        number = if (UserInfo.getInstance().service_qq.isNullOrEmpty()) ConfigBean.getInstance().service_qq else UserInfo.getInstance().service_qq
        zc_contact_qq_text.text = "客服QQ：$number"

        //反馈
        zc_contact_feedback_layout.setOnClickListener { startServer(it.context) }
        // The same fallback rule as the labels is repeated here, so each action uses the value
        // that is displayed. It is read again at click time, so values changed after the view was
        // created are picked up.
        zc_contact_qq.setOnClickListener { startQQ(context,UserInfo.getInstance().service_qq.orEmpty().ifEmpty { ConfigBean.getInstance().service_qq }) }
        zc_contact_wx.setOnClickListener{ startWx(context,UserInfo.getInstance().service_wechat.orEmpty().ifEmpty { ConfigBean.getInstance().service_wechat }) }
        zc_contact_phone.setOnClickListener { startPhone(context,UserInfo.getInstance().service_tel.orEmpty().ifEmpty { ConfigBean.getInstance().service_tel }) }
        //一键复制
        zc_contact_copy.setOnClickListener {
            val roleInfo = GameRoleInfo.getInstance()
            // TextUtils.isEmpty treats both null and an empty role_id as missing, so nothing is
            // copied and only a toast is shown.
            if (TextUtils.isEmpty(roleInfo.role_id)) {
                ToastView.makeText(context, "自动获取失败，请进游戏查看")
            } else {
                val infoStr = "您好，我玩的游戏是《${GameRoleInfo.getInstance().game_name}》(安卓版)\n" +
                        "账号：${UserInfo.getInstance().username}\n" +
                        "区服：${GameRoleInfo.getInstance().zone}\n" +
                        "角色名：${GameRoleInfo.getInstance().role}\n" +
                        "角色id：${GameRoleInfo.getInstance().role_id}"
                // Requires the fragment to be attached: a null activity makes the cast to the
                // non-null ClipboardManager throw.
                val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(null, infoStr)
                // Replaces whatever clip was on the clipboard before.
                clipboard.primaryClip = clip
                ToastView.makeText(context, "角色信息复制成功")
            }
        }
    }

    /**
     * Checks that the package is installed, copies the number to the clipboard with a toast, then
     * launches that package's launcher activity. Start failures are caught and only printed.
     */
    private fun startWX(number: String, toastStr: String) {
        // The !! throws if the fragment is detached when this runs.
        if (!activity!!.installed(WX_PACKAGE_NAME)) {
            ToastView.makeText(context, "您未安装微信")
            return
        }
        val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, number)
        clipboard.primaryClip = clip
        ToastView.makeText(context, toastStr)
        val intent = Intent()
        val cmp = ComponentName(WX_PACKAGE_NAME, "com.tencent.mm.ui.LauncherUI")
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.component = cmp
        // NEW_TASK starts the other app in its own task rather than on top of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity!!.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Takes no arguments and sets no Bundle; all data is read from the singletons when the
         * view is created.
         */
        fun newInstance() = ContactServiceFrag()

        /**
         * Used both for the install check and as the package of the explicit component.
         */
        private const val WX_PACKAGE_NAME = "com.tencent.mm"
    }
}
