/*
 * Shows the real-name verification form inside the center host screen and either submits it or
 * shows an already verified identity in masked form. Layout and view ids are looked up by name
 * through Util.getIdByName. onViewCreated binds the views and sets up the submit button. The
 * button checks that both fields are non-empty, sends them through PluginApi auth, and on success
 * stores them in the UserInfo singleton. onActivityCreated, which runs after the views are bound,
 * picks between a masked read-only display and a notice with a clickable link to the
 * anti-addiction terms.
 */
package com.ellelix.zcgamesdk.plugin.module.center.safe

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ellelix.zcgamesdk.model.ConfigBean
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.widget.ClearEditText
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

class AuthFrag: BaseCenterFrag() {

    private lateinit var zc_auth_btn: TextView
    private lateinit var zc_auth_name: ClearEditText
    private lateinit var zc_auth_idcard:ClearEditText
    private lateinit var zc_auth_des:TextView

    companion object {
        fun newInstance() = AuthFrag()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout id is resolved from its resource name at runtime rather than through a
        // generated R field.
        return inflater.inflate(Util.getIdByName("layout", "zc_fr_auth"), container, false)
    }
    override  fun  onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)

        zc_auth_btn = view.findViewById(Util.getIdByName("id","zc_auth_btn"))
        zc_auth_name = view.findViewById(Util.getIdByName("id","zc_auth_name"))
        zc_auth_idcard = view.findViewById(Util.getIdByName("id","zc_auth_idcard"))
        zc_auth_des = view.findViewById(Util.getIdByName("id","zc_auth_des"))

        zc_auth_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val realname = zc_auth_name.text.toString().trim()
                if (realname.isEmpty()){
                    ToastView.makeText(context, "真实姓名不能为空")
                    return
                }
                val idcard = zc_auth_idcard.text.toString().trim()
                if (idcard.isEmpty()){
                    ToastView.makeText(context, "身份证号不能为空")
                    return
                }
                // Turning off clicks blocks duplicate submissions while the request is in flight;
                // only onFailure turns them back on, so after success the button stays
                // unclickable.
                zc_auth_btn.isClickable = false
                val call = PluginApi.service().auth(realname,idcard)
                manageCall(call)
                // activity!! throws if the fragment is no longer attached to an activity when the
                // button is tapped.
                LoginRepository.anyCallbackNeedError(activity!!, call, object : ResultCallBack<Any?>() {
                    override fun onSuccess(result: Any?) {
                        // Only the shared UserInfo state is updated here; the masked verified view
                        // is built in onActivityCreated, not by this callback.
                        UserInfo.getInstance().is_verify_realname = 1
                        UserInfo.getInstance().realname = realname
                        UserInfo.getInstance().idcard = idcard
                    }

                    override fun onFailure(msg: String?) {
                        zc_auth_btn.isClickable = true
                    }
                })
            }
        })
    }

    /**
     * The centerHost title is set here, and the views assigned in onViewCreated are already
     * available.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        centerHost.setCenterTitle("实名认证")
        if (UserInfo.getInstance().is_verify_realname==1){
            val realname = UserInfo.getInstance().realname
            val idcard = UserInfo.getInstance().idcard
            if(!realname.isNullOrEmpty() && !idcard.isNullOrEmpty()){
                // The ID mask below replaces indices 6 to 14, so the number must have at least 14
                // characters. For example, 123456789012345678 is shown as 123456********5678.
                if (idcard.length > 13) {
                    zc_auth_btn.visibility = View.GONE
                    zc_auth_des.textSize = 15F
                    zc_auth_des.setTextColor(Color.parseColor("#333333"))

                    val des = "认证状态：已认证"
                    val colorSpan = ForegroundColorSpan(Color.parseColor("#00af66"))
                    val builder = SpannableStringBuilder(des)
                    // The status label plus its full-width colon take indices 0 to 4, so only the
                    // trailing three-character status is colored green.
                    builder.setSpan(colorSpan, 5, des.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    zc_auth_des.text = builder

                    // keep the first character of the name, mask the rest
                    var hide = ""
                    // This builds one asterisk for every character after the first, so a
                    // three-character name becomes its first character followed by two asterisks.
                    // A one-character name gets no asterisks and is left unchanged.
                    for (i in 0 until realname.length - 1) {
                        hide += "*"
                    }
                    zc_auth_name.setText(realname.replaceRange(1,realname.length, hide))
                    // Making both fields non-focusable keeps the masked values from being edited
                    // or resubmitted.
                    zc_auth_name.isFocusable = false
                    zc_auth_name.isFocusableInTouchMode = false

                    zc_auth_idcard.setText(idcard.replaceRange(6,14, "********"))
                    zc_auth_idcard.isFocusable = false
                    zc_auth_idcard.isFocusableInTouchMode = false

                }
            }
        }else{
            // Without LinkMovementMethod, the ClickableSpan set below would never receive taps.
            zc_auth_des.movementMethod = LinkMovementMethod.getInstance()

            val text = "根据《网络游戏管理暂行办法》相关规定，游戏用户需要进行实名认证，点击阅读详细《防沉迷条款》。"
            // 单独设置个别 TextView 的内容和功能
            val spannableStringBuilder = SpannableStringBuilder.valueOf(text)
            // The span runs from text.length-7 to text.length-2. This covers the five characters
            // inside the closing book-title brackets and leaves out the brackets and the final
            // full stop.
            spannableStringBuilder.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    centerHost.setCenterTitle("实名认证及防沉迷系统服务协议")
                    // Both the host title and the embedded web view are switched to the
                    // anti-addiction agreement URL taken from ConfigBean.
                    centerHost.startWebview(ConfigBean.getInstance().anti_addiction_url)
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The link color is set after super.updateDrawState, so it overrides the
                    // default link color.
                    ds.color = Color.parseColor("#576b95") // 设置文本颜色
                }
            }, text.length - 7, text.length - 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            zc_auth_des.text = spannableStringBuilder
        }
    }

    /**
     * This only delegates to the superclass and adds no cleanup of its own.
     */
    override  fun  onDestroyView() {
        super.onDestroyView()
    }

}
