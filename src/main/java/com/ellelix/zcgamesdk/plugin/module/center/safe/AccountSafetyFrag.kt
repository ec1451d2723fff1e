/*
 * Shows the signed-in account's security screen: mobile binding, real-name status, password
 * change, sub-account and recharge-record entries, and a refreshable coin balance. onViewCreated
 * finds views by resource name, fills them from the shared UserInfo singleton and wires each row
 * to a navigation call on centerHost. Tapping the coin arrow spins it, disables it and calls
 * getUserinfo, which fetches user data, writes it back into the singleton and re-enables the arrow
 * on success or failure. getUserinfo touches lateinit views, so it must not run before
 * onViewCreated has assigned them.
 */
package com.ellelix.zcgamesdk.plugin.module.center.safe

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.animation.LinearOutSlowInInterpolator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

class AccountSafetyFrag : BaseCenterFrag() {
    companion object {
        private const val ACTION_BIND = 1
        private const val ACTION_ALTER = 2

        fun newInstance(): AccountSafetyFrag {
            return AccountSafetyFrag()
        }
    }

    private lateinit var mobile_action_text: TextView
    private lateinit var mobile: TextView
    private lateinit var idNum: TextView
    private lateinit var bindMobile: RelativeLayout
    private lateinit var auth: RelativeLayout
    private lateinit var alterPwd: RelativeLayout
    private lateinit var pancoin: TextView
    private lateinit var pancoin_arrow: View
    private lateinit var pancoin_layout: View

    /**
     * Starts as bind and switches to alter once the stored user has a non-empty mobile.
     */
    private var mAction = ACTION_BIND


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        // The layout id is resolved by name at runtime through Util.getIdByName; the same is done
        // for every view, color and id below.
        return inflater.inflate(Util.getIdByName("layout", "zc_safety"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mobile_action_text = view.findViewById(Util.getIdByName("id", "mobile_action_text"))
        mobile = view.findViewById(Util.getIdByName("id", "mobile"))
        idNum = view.findViewById(Util.getIdByName("id", "idNum"))
        auth = view.findViewById(Util.getIdByName("id", "auth"))
        bindMobile = view.findViewById(Util.getIdByName("id", "bindMobile"))
        alterPwd = view.findViewById(Util.getIdByName("id", "alterPwd"))
        pancoin = view.findViewById(Util.getIdByName("id", "pancoin_value"))
        pancoin_arrow = view.findViewById(Util.getIdByName("id", "pancoin_arrow"))
        pancoin_layout = view.findViewById(Util.getIdByName("id", "pancoin_layout"))
        val user = UserInfo.getInstance()
        // When no user instance is available, every view keeps its layout defaults and no click
        // listener is attached.
        if(user != null){

            // Only is_union equal to 1 shows the coin row; any other value hides it.
            if (user.is_union == 1){
                pancoin_layout.visibility = View.VISIBLE
            }else{
                pancoin_layout.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(user.pan_coin)){
                pancoin.text = user.pan_coin
            }
            // The label switches on emptiness, while the number text and the click route use
            // checkMobile, so a non-empty number that fails that check gets the change label but
            // still shows the bind prompt.
            if (!TextUtils.isEmpty(user.mobile)) {
                mAction = ACTION_ALTER

                mobile_action_text.text = "修改手机"
            }

            // Mask the middle digits of a valid mobile number
            mobile.text = if (!Util.checkMobile(user.mobile)) {
                "去绑定"
            } else {
                // Characters at indices 3 to 6 are replaced, so 13812345678 becomes 138****5678.
                user.mobile.replaceRange(3, 7, "****").toString()
            }
            // Red only when no mobile is stored, independent of whether it passes checkMobile.
            mobile.setTextColor(if (TextUtils.isEmpty(user.mobile)) {
                ContextCompat.getColor(activity!!, android.R.color.holo_red_light)
            } else {
                ContextCompat.getColor(activity!!, Util.getIdByName("color", "zc_text_color_secondary"))
            })

            // A value of 1 means verified and shows in the secondary color; any other value shows
            // the prompt in red.
            idNum.text = if (user.is_verify_realname == 1) "已认证" else "去认证"
            idNum.setTextColor(if (user.is_verify_realname == 1) {
                ContextCompat.getColor(activity!!, Util.getIdByName("color", "zc_text_color_secondary"))
            } else {
                ContextCompat.getColor(activity!!, android.R.color.holo_red_light)
            })

            auth.setOnClickListener {
                centerHost.startAuth()
            }
            bindMobile.setOnClickListener {
                // Uses the same checkMobile test as the displayed text, so a row showing the bind
                // prompt opens binding and a masked number opens the change flow.
                if (!Util.checkMobile(user.mobile)) {
                    centerHost.startBindMobile()
                } else {
                    centerHost.startBindMobileStep1()
                }
            }
            alterPwd.setOnClickListener {
                centerHost.startModifyPwd()
            }
            pancoin_arrow.setOnClickListener {
                // Pivot 0.5 relative to self spins the arrow about its own center; with
                // repeatCount 1 the 900 ms turn plays twice.
                val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                rotateAnimation.repeatCount = 1
                rotateAnimation.duration = 900
                rotateAnimation.interpolator = LinearOutSlowInInterpolator()
                pancoin_arrow.startAnimation(rotateAnimation)
                // Blocks further taps until one of the callbacks below re-enables it, keeping to
                // one refresh request at a time.
                pancoin_arrow.isClickable = false
                getUserinfo();
            }
            view.findViewById<View>(Util.getIdByName("id", "subaccount_layout")).setOnClickListener {
                centerHost.startManageSubAccount()
            }
            view.findViewById<View>(Util.getIdByName("id", "recharge_layout")).setOnClickListener {
                centerHost.startRechargeRecord(0)
            }
        }

    }
    fun getUserinfo(){
        val service = PluginApi.service()
        val call = service.getUserinfo()
        LoginRepository.anyCallback(call, object : ResultCallBack<UserInfo>() {
            // The result, possibly null, is stored as is; the balance text changes only when the
            // new value is non-empty.
            override fun onSuccess(result: UserInfo?) {

                //保存userinfo
                UserInfo.getInstance().setUserinfo(result)
                if (!TextUtils.isEmpty(result?.pan_coin)){
                    pancoin.text = result?.pan_coin
                }
                ToastView.makeText(context, "刷新成功");
                pancoin_arrow.isClickable = true;
            }

            // Failure shows nothing and leaves the previous balance in place; it only makes the
            // arrow tappable again.
            override fun onFailure(error: String?) {
                pancoin_arrow.isClickable = true;

            }
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // centerHost is first used here after the activity exists, to set the title shown above
        // this screen.
        centerHost.setCenterTitle("账户中心")
    }
}
