/*
 * Hosts the personal-center screens as fragments in one container below a shared title bar. It
 * implements CenterHost, so fragments can navigate, set the title, add custom views and raise
 * refresh flags. Each secondary screen goes through open. startCenter clears the whole fragment
 * back stack and puts the center home fragment in the container. Back, from either the title
 * button or the system key, pops one entry or finishes when the stack is empty. The refresh flags
 * are only stored here: fragments read mRefreshAmount through forceRefreshAmount and set it
 * through refreshAmount.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ellelix.zcgamesdk.ZCProxy
import com.ellelix.zcgamesdk.plugin.ext.replaceFrag
import com.ellelix.zcgamesdk.plugin.model.SchemeBean
import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity
import com.ellelix.zcgamesdk.plugin.module.center.recharge.RechargeFrag
import com.ellelix.zcgamesdk.plugin.module.center.recharge.RechargeRecordFrag
import com.ellelix.zcgamesdk.plugin.module.center.safe.AccountSafetyFrag
import com.ellelix.zcgamesdk.plugin.module.center.safe.AuthFrag
import com.ellelix.zcgamesdk.plugin.module.center.safe.BindMobileFrag
import com.ellelix.zcgamesdk.plugin.module.center.safe.BindMobileStep1Frag
import com.ellelix.zcgamesdk.plugin.module.center.safe.ModifyPwdFrag
import com.ellelix.zcgamesdk.util.Util

/**
 * 个人中心：标题栏 + 自定义布局区 + Fragment容器（布局 zc_user_center）
 */
class UserCenterActivity : BaseActivity(), CenterHost {

    /**
     * All three flags start false. refreshUserinfo sets this one, and refreshAmount can set it to
     * either value.
     */
    var mRefreshAmount = false
    var mRefreshRed = false
    var mRefreshMessage = false

    private lateinit var titleLayout: View
    private lateinit var titleText: TextView
    private lateinit var customLayout: ViewGroup
    /**
     * Resource id of the fragment container, resolved once in onCreate; it stays 0 until then.
     */
    private var containerId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Util.getIdByName("layout", "zc_user_center"))
        titleLayout = findViewById(Util.getIdByName("id", "zc_center_title_layout"))
        titleText = findViewById(Util.getIdByName("id", "zc_center_title"))
        customLayout = findViewById(Util.getIdByName("id", "zc_center_custom"))
        containerId = Util.getIdByName("id", "zc_center_container")
        // The title bar's back button follows the same path as the system back key.
        findViewById<View>(Util.getIdByName("id", "zc_center_back")).setOnClickListener { goback() }
        startCenter()
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so only goback decides between popping a fragment and
        // finishing.
        goback()
    }

    private fun open(fragment: Fragment) {
        // Every secondary screen passes through here, so the title bar is made visible again even
        // if the previous fragment hid it.
        setTitleVisiable(View.VISIBLE)
        replaceFrag(containerId, fragment, true)
    }

    override fun goback() {
        setTitleVisiable(View.VISIBLE)
        // With one or more back-stack entries the top one is popped. At zero entries the activity
        // finishes.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun startCenter() {
        setTitleVisiable(View.VISIBLE)
        // A null name with POP_BACK_STACK_INCLUSIVE removes every back-stack entry before the home
        // fragment replaces the container.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replaceFrag(containerId, UserCenterFrag.newInstance())
    }

    override fun startModifyPwd() = open(ModifyPwdFrag.newInstance())

    /**
     * startBindMobile and startChargeMobile both open BindMobileFrag. The first argument, 1 or 2,
     * selects the mode, and only startChargeMobile passes a token.
     */
    override fun startBindMobile() = open(BindMobileFrag.newInstance(1, ""))

    override fun startBindMobileStep1() = open(BindMobileStep1Frag.newInstance())

    override fun startChargeMobile(token: String) = open(BindMobileFrag.newInstance(2, token))

    /**
     * startService and startContactService open the same fragment.
     */
    override fun startService() = open(ContactServiceFrag.newInstance())

    override fun startContactService() = open(ContactServiceFrag.newInstance())

    override fun startGift() = open(GiftFrag.newInstance())

    override fun startRechargeRecord(type: Int) = open(RechargeRecordFrag.newInstance(type))

    override fun startSafety() = open(AccountSafetyFrag.newInstance())

    override fun startAuth() = open(AuthFrag.newInstance())

    override fun startManageSubAccount() = open(ManageSubAccountFrag.newInstance())

    override fun startActive() = open(ActiveFrag.newInstance())

    override fun startCoupon() = open(CouponFrag.newInstance())

    override fun startMessage() = open(MessageFrag.newInstance())

    override fun startRecharge() = open(RechargeFrag.newInstance())

    override fun startRecommend() = open(RecommendFrag.newInstance())

    override fun startWebview(url: String) = open(WebviewFrag.newInstance(url))

    override fun startWebview(url: String, scheme: SchemeBean) = open(WebviewFrag.newInstance(url, scheme))

    /**
     * 用户信息有变化，回到个人中心首页时重新获取
     */
    override fun refreshUserinfo() {
        mRefreshAmount = true
    }

    override fun refreshAmount(refresh: Boolean) {
        // Lets a fragment set or clear the flag. forceRefreshAmount only reports its current
        // value.
        mRefreshAmount = refresh
    }

    override fun forceRefreshAmount(): Boolean = mRefreshAmount

    override fun refreshRed() {
        mRefreshRed = true
    }

    override fun refreshMessage() {
        mRefreshMessage = true
    }

    override fun setCenterTitle(title: String) {
        titleText.text = title
    }

    override fun setCenterTitle(res: Int) {
        titleText.setText(res)
    }

    override fun setTitleVisiable(visiable: Int) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
        // whole title layout.
        titleLayout.visibility = visiable
    }

    override fun addCustomView(view: View) {
        // Added views pile up until removeCustomView clears the area, so adding twice without
        // removing shows both.
        customLayout.addView(view)
    }

    override fun removeCustomView() {
        customLayout.removeAllViews()
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * 退出当前账号，回到登录页
     */
    override fun startLogoff() {
        // Logs out with this activity as context, then opens the login flow on the game activity
        // held by ZCProxy. This activity is not finished here.
        ZCProxy.exitLogin(this)
        ZCProxy.startLogin(ZCProxy.activity)
    }
}
