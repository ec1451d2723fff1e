/*
 * Shows the signed-in user's profile, points, platform-coin balance and real-name status from the
 * UserInfo singleton, plus a paged grid of function entries and switches for auto-login and the
 * floater. Views are bound in onViewCreated, and setupUserInfo fills them first from the cached
 * singleton in onActivityCreated, then again after each successful getUserinfo fetch. getUserinfo
 * clears refresh flags held on UserCenterActivity, and onResume reads those flags to decide
 * whether to fetch again or only redraw the panel. Panel clicks are routed by position to
 * centerHost screens or SchemeUtil launches. Both dialogs share the single mDialog slot, which is
 * dismissed in onDestroy.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.view.animation.LinearOutSlowInInterpolator
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ellelix.zcgamesdk.ZCProxy
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.ext.loadImage
import com.ellelix.zcgamesdk.plugin.floater.PluginFloater
import com.ellelix.zcgamesdk.plugin.minterface.ItemActionHandler
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.plugin.model.CenterFunc
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.module.center.panel.PanelPageAdapter
import com.ellelix.zcgamesdk.plugin.util.MyConstant
import com.ellelix.zcgamesdk.plugin.util.SchemeUtil
import com.ellelix.zcgamesdk.util.Logger
import com.ellelix.zcgamesdk.util.SPUtil
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util
import com.ellelix.zcgamesdk.util.Util.getIdByName
import java.text.DecimalFormat

/**
 * Depends on centerHost from BaseCenterFrag for navigation, so every host call here needs the
 * fragment to be attached.
 */
class UserCenterFrag : BaseCenterFrag() {

    companion object {
        private const val TAG = "UserCenterFrag"
        /**
         * Fallback label used by getSDKVersion when the version class cannot be read by
         * reflection.
         */
        private const val LAST_SDK_VERSION = "1.2.0"
        fun newInstance(): UserCenterFrag {
            return UserCenterFrag()
        }

        const val KEY_USER_EXTRA_PROFILE = "USER_EXTRA_PROFILE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Layout and view ids are looked up by resource name through getIdByName, not through
        // generated R constants; attachToRoot is false because the fragment manager attaches the
        // view itself.
        return inflater.inflate(getIdByName("layout", "zc_fr_center"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every lateinit view is assigned here, so any method touching them before onViewCreated
        // throws UninitializedPropertyAccessException.
        this.userAccount = view.findViewById(getIdByName("id", "userAccount"))
        this.userAvatar = view.findViewById(getIdByName("id", "userAvatar"))
        this.center_recharge = view.findViewById(getIdByName("id", "center_recharge"))
        this.userRefresh = view.findViewById(getIdByName("id", "userRefresh"))
        this.userMobile = view.findViewById(getIdByName("id", "userMobile"))
        this.switchAccount = view.findViewById(getIdByName("id", "switchAccount"))
        this.autoLoginBox = view.findViewById(getIdByName("id", "autoLoginBox"))
        this.autoLoginSwitch = view.findViewById(getIdByName("id", "autoLoginSwitch"))
        this.floater_box = view.findViewById(getIdByName("id", "floater_box"))
        this.floater_switch = view.findViewById(getIdByName("id", "floater_switch"))
        this.pager = view.findViewById(getIdByName("id", "pager"))
        this.panelIndicators = view.findViewById(getIdByName("id", "panelIndicators"))
        this.userBalance = view.findViewById(getIdByName("id", "userBalance"))
        this.haveIdentity = view.findViewById(getIdByName("id", "haveIdentity"))
        this.center_rebate = view.findViewById(getIdByName("id", "center_rebate"))
        val plugin_version = view.findViewById<TextView>(getIdByName("id", "plugin_version"))
        val plugin_version_center = view.findViewById<TextView>(getIdByName("id", "plugin_version_center"))
        // Both branches show the centred version label and hide the other one, so only the rebate
        // entry's visibility depends on rebate_type being 2.
        if (UserInfo.getInstance().game.rebate_type == 2) {
            plugin_version_center.visibility = View.VISIBLE
            plugin_version.visibility = View.GONE
            center_rebate.visibility = View.VISIBLE
        } else {
            plugin_version_center.visibility = View.VISIBLE
            plugin_version.visibility = View.GONE
            center_rebate.visibility = View.GONE
        }
        val userProfile = UserInfo.getInstance()
        val user: UserInfo? = userProfile
        val account = if (TextUtils.isEmpty(userProfile.username)) userProfile.mobile else userProfile.username
        userAccount.setOnClickListener {
            // The toast appears only when copyRoleInfo reports success.
            if (SchemeUtil.copyRoleInfo(it.context)) {
                ToastView.makeText(context, "角色信息已复制")
            }
        }

        // Appends an OSS image-processing query that asks for a 100x100 fill-cropped thumbnail
        // instead of the full avatar.
        userAvatar.loadImage(userProfile.avatar + "?x-oss-process=image/resize,m_fill,h_100,w_100")
        center_recharge.setOnClickListener {
            centerHost.startRecharge()
        }

        userBalance.setOnClickListener {
            refreshUserinfo()
        }

        userRefresh.setOnClickListener {
            refreshUserinfo()
        }

        // Tapping the avatar opens real-name auth only while is_verify_realname is not 1; verified
        // users get no action.
        userAvatar.setOnClickListener {
            if (user != null) {
                if (user.is_verify_realname != 1) {
                    centerHost.startAuth()
                }
            }
        }
        center_rebate.setOnClickListener {
            SchemeUtil.startPromot(it.context)

        }
        switchAccount.setOnClickListener {
            logoutDialog()
        }

        // The checkbox starts from the persisted preference, and the row click flips it first,
        // then writes the new state back.
        autoLoginBox.isChecked = SPUtil.getAutoLogin(context)
        autoLoginSwitch.setOnClickListener {
            autoLoginBox.toggle()
            SPUtil.setAutoLogin(it.context, autoLoginBox.isChecked)
        }

        // The initial state comes from the floater's isShowing. After that the box is flipped
        // locally and ZCProxy.floaterToggle is called, so the box is not re-read from the floater.
        floater_box.isChecked = PluginFloater.newInstance().isShowing
        floater_switch.setOnClickListener {
            floater_box.toggle()
            mFloaterShowing = floater_box.isChecked
            ZCProxy.floaterToggle()
        }
        plugin_version.text = "可盘游戏V" + getSDKVersion()
        plugin_version_center.text = "可盘游戏V" + getSDKVersion()
        // The adapter is given the orientation at creation time, so it lays out items for portrait
        // or landscape once.
        this.panelPageAdapter = PanelPageAdapter(resources.configuration.orientation)
        panelPageAdapter.setItemActionHandler(object : ItemActionHandler<CenterFunc> {
            override fun onItemClick(t: CenterFunc, pos: Int) {
                handlePanelItemClick(t)
            }
        })
        pager.adapter = panelPageAdapter
        // A disabled indicator marks the current page, and page 0 is marked by hand because
        // onPageSelected does not fire for the initial page.
        val childAt = panelIndicators.getChildAt(0)
        childAt.isEnabled = false
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val childCount = panelIndicators.childCount
                // Only the selected indicator is disabled; for example, with three indicators and
                // position 1, children 0 and 2 are enabled and child 1 is disabled.
                repeat(childCount) { i ->
                    val child = panelIndicators.getChildAt(i)
                    child.isEnabled = (position != i)
                }
            }
        })
    }

    /**
     * True only between a manual refresh and its callback, so silent fetches from onResume show no
     * toast and do not re-enable the icon.
     */
    private var isRefreshAmount = false
    fun refreshUserinfo() {
        // Rotates about the icon's centre. repeatCount 1 plays the spin twice, about 2 × 900 ms =
        // 1.8 s in total.
        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.run {
            repeatCount = 1
            duration = 900
            interpolator = LinearOutSlowInInterpolator()
        }
        userRefresh.startAnimation(animation)

        // The icon stays unclickable until the callback re-enables it, so the icon cannot start
        // overlapping refreshes.
        userRefresh.isClickable = false
        isRefreshAmount = true
        getUserinfo()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fills the views from the cached singleton straight away, before any network fetch.
        centerHost.setCenterTitle(getIdByName("string", "zc_title_user_center"))
        setupUserInfo()
    }

    fun getUserinfo() {
        // Clears the activity's flags before the request, so onResume will not fetch or redraw
        // again until the activity sets them anew.
        if (activity is UserCenterActivity) {
            (activity as UserCenterActivity).mRefreshAmount = false
            (activity as UserCenterActivity).mRefreshRed = false
        }
        val call = PluginApi.service().getUserinfo()
        LoginRepository.anyCallback(call, object : ResultCallBack<UserInfo>() {
            override fun onSuccess(result: UserInfo?) {
                // The result is stored in the singleton before setupUserInfo runs, because
                // setupUserInfo reads only the singleton. The adapter is then notified so panel
                // items redraw with the new data.
                UserInfo.getInstance().setUserinfo(result)
                setupUserInfo()
                if (isRefreshAmount) {
                    isRefreshAmount = false
                    ToastView.makeText(context, "刷新成功")
                    userRefresh.isClickable = true
                }
                panelPageAdapter.notifyDataChanged()
            }

            override fun onFailure(error: String?) {
                // On failure only the manual-refresh state is reset; the shown values are
                // unchanged and no message is shown.
                if (isRefreshAmount) {
                    isRefreshAmount = false
                    userRefresh.isClickable = true
                }
            }
        })
    }

    lateinit var panelPageAdapter: PanelPageAdapter

    private lateinit var userBalance: TextView
    private lateinit var userAccount: TextView
    private lateinit var userAvatar: ImageView
    private lateinit var userRefresh: ImageView
    private lateinit var userMobile: TextView

    private lateinit var switchAccount: TextView
    private lateinit var autoLoginSwitch: LinearLayout
    private lateinit var autoLoginBox: CheckBox

    private lateinit var floater_switch: LinearLayout
    private lateinit var floater_box: CheckBox
    private lateinit var panelIndicators: LinearLayout
    private lateinit var pager: ViewPager
    private var mFloaterShowing: Boolean = true
    private lateinit var center_recharge: TextView
    private lateinit var haveIdentity: TextView
    private lateinit var center_rebate: TextView

    override fun onResume() {
        super.onResume()
        Logger.d(TAG, "onResume: ")
        if (activity is UserCenterActivity) {
            if ((activity as UserCenterActivity).mRefreshAmount) {
                this.getUserinfo()
            }

            if ((activity as UserCenterActivity).mRefreshMessage || (activity as UserCenterActivity).mRefreshRed) {
                // The adapter exists only after onViewCreated, so the isInitialized check keeps
                // onResume from throwing before then.
                if (this::panelPageAdapter.isInitialized)
                    panelPageAdapter.notifyDataChanged()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.d(TAG, "onPause: ")
    }

    override fun onDestroy() {
        // Dismisses any open dialog so its window does not outlive the fragment.
        mDialog?.dismiss()
        super.onDestroy()
        Logger.d(TAG, "onDestroy: ")
    }

    private fun setupUserInfo() {
        val user = UserInfo.getInstance()
        if (user != null) {
            // Falls back to the mobile number when the username is empty.
            var name = if (TextUtils.isEmpty(user.username)) user.mobile else user.username
            name = "用户名：" + name
            val colorSpan = ForegroundColorSpan(Color.parseColor("#333333"))
            val builder = SpannableStringBuilder(name)
            // Index 4 is the length of the four-character label prefix, so only the value after it
            // is coloured.
            builder.setSpan(colorSpan, 4, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            userAccount.text = builder

            // Values above 1,000,000 are shown in units of 10,000 with two decimals plus "w", so
            // 1,234,567 becomes 123.4567 and prints as "123.46w". Exactly 1,000,000 is not above
            // the limit and prints as "1000000".
            val points =
                if (user.point > 1000000) DecimalFormat("#0.00").format((user.point / 10000f)) + "w" else user.point.toString()
            // The label is the two characters, four spaces and colon, seven characters in all,
            // which is why the span in the next step starts at 7.
            val pointText = "积    分：$points"
            val pointSpan = ForegroundColorSpan(Color.parseColor("#333333"))
            val pointStr = SpannableStringBuilder(pointText)
            pointStr.setSpan(pointSpan, 7, pointText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            userMobile.text = pointStr

            // The balance label is four characters long, matching span start 4.
            val balance = "平台币：" + user.balance
            val balanceSpan = ForegroundColorSpan(Color.parseColor("#333333"))
            val balanceStr = SpannableStringBuilder(balance)
            balanceStr.setSpan(balanceSpan, 4, balance.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            userBalance.text = balanceStr
            // 判断是否实名
            if (user.is_verify_realname == 1) {
                haveIdentity.text = "已实名"
                haveIdentity.setBackgroundResource(getIdByName("drawable", "zc_shape_solid_4ac553_1r"))
            } else {
                haveIdentity.text = "未实名"
                haveIdentity.setBackgroundResource(getIdByName("drawable", "zc_shape_solid_ff5d5d_1r"))
            }
        }
    }

    private fun handlePanelItemClick(func: CenterFunc) {
        // Unknown positions fall through with no action.
        when (func.position) {
            1 -> {
                centerHost.startSafety()
            }
            2 -> {
                centerHost.startActive()
            }
            3 -> {
                SchemeUtil.startMall(activity as Context)
            }
            4 -> {
                SchemeUtil.startLottery(activity as Context)
            }
            5 -> {
                // The first-show flag is cleared before refreshRed, so the redraw no longer shows
                // the gift badge; the coupon case does the same with its own flag.
                MyConstant.isFirstShowGiftRed = false
                if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).refreshRed()
                }
                centerHost.startGift()
            }
            6 -> {
                MyConstant.isFirstShowCouponRed = false
                if (activity is UserCenterActivity) {
                    (activity as UserCenterActivity).refreshRed()
                }
                centerHost.startCoupon()
            }
            7 -> {
                centerHost.startMessage()
            }
            8 -> {
                //客服中心
                val userInfo = UserInfo.getInstance()
                // Users with is_union 1 get the in-app service screen, and all others are sent out
                // through SchemeUtil.startServer.
                if (userInfo!!.getIs_union() == 1) {
                    centerHost.startService()
                } else {
                    SchemeUtil.startServer(activity as Context)
                }
            }
        }
    }

    /**
     * 获取版本号
     */
    private fun getSDKVersion(): String {
        // Starts from the fallback and replaces it only if the reflective call succeeds. A missing
        // class, missing method or failed cast leaves LAST_SDK_VERSION.
        var version = LAST_SDK_VERSION
        try {
            val c = Class.forName("com.ellelix.zcgamesdk.ZCSDKVersion")
            val m = c.getMethod("getSDKVersion")
            // The Class object is passed as the receiver, which reflection ignores when
            // getSDKVersion is static.
            version = m.invoke(c) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return version
    }

    /**
     * 是否为横屏
     */

    private fun isLand(): Boolean {
        // Square or undefined orientations count as not landscape.
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Single dialog slot shared by floatDialog and logoutDialog; opening either one replaces
     * whichever dialog was there.
     */
    var mDialog: android.app.AlertDialog? = null

    private fun floatDialog() {
        // Any showing dialog is dismissed before the slot is overwritten, so at most one of these
        // dialogs is visible at a time.
        if (mDialog != null) {
            if (mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
        mDialog = android.app.AlertDialog.Builder(activity as Context).create()
        // The custom layout is set on the window after show(), so it replaces the content
        // AlertDialog installs while showing.
        mDialog!!.show()
        val window = mDialog!!.window
        window!!.setContentView(Util.getIdByName("layout", "zc_dialog"))
        val sure = window.findViewById(Util.getIdByName("id", "zc_dialog_btn1")) as View
        // The first button only closes the dialog, and the second finishes the host activity
        // before dismissing.
        sure.setOnClickListener {
            mDialog!!.dismiss()
        }
        val back = (mDialog!!.window!!.findViewById(Util.getIdByName("id", "zc_dialog_btn2")) as View)
        back.setOnClickListener {
            centerHost.finishActivity()
            mDialog!!.dismiss()
        }
    }

    /**
     * Uses the same show-then-replace-content pattern as floatDialog, with the account-switch
     * layout.
     */
    private fun logoutDialog() {
        if (mDialog != null) {
            if (mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
        mDialog = android.app.AlertDialog.Builder(activity as Context).create()
        mDialog!!.show()
        val window = mDialog!!.window
        window!!.setContentView(Util.getIdByName("layout", "zc_dialog_switch"))
        val sure = window.findViewById(Util.getIdByName("id", "zc_dialog_btn1")) as View
        sure.setOnClickListener {
            mDialog!!.dismiss()
        }
        val back = (mDialog!!.window!!.findViewById(Util.getIdByName("id", "zc_dialog_btn2")) as View)
        back.setOnClickListener {
            // The second button starts the logoff flow through the host, then closes the dialog.
            centerHost.startLogoff()
            mDialog!!.dismiss()
        }
    }
}
