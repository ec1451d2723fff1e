/*
 * Declares the callbacks that center fragments use to drive their hosting screen. These cover
 * opening other pages (password, phone binding, gifts, recharge, web views and more), going back
 * or finishing, and setting or hiding the title. They also cover adding and removing a custom view
 * below the title and refreshing the balance, user info and red markers. Through LoadIndicatorView
 * it also carries that interface's members; ActiveFrag, for one, sets its title here.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import android.view.View

import com.ellelix.zcgamesdk.plugin.model.SchemeBean

interface CenterHost : LoadIndicatorView {
    /**
     * 返回上一个Fragment
     */
    fun goback()

    /**
     * 修改密码
     */
    fun startModifyPwd()

    /**
     * 绑定手机
     */
    fun startBindMobile()

    /**
     * 绑定手机 step1
     */
    fun startBindMobileStep1()

    /**
     * 服务
     */
    fun startService()

    /**
     * 联系客服
     */
    fun startContactService()

    /**
     * 礼包
     */
    fun startGift()

    /**
     * 充值记录
     */
    fun startRechargeRecord(type: Int)

    /**
     * 安全中心
     */
    fun startSafety()

    /**
     * 用户认证
     */
    fun startAuth()

    /**
     * 管理子账号
     */
    fun startManageSubAccount()

    /**
     * 活动
     */
    fun startActive()

    /**
     * 优惠券
     */
    fun startCoupon()
    /**
     * 更新余额
     */
    fun refreshAmount(refresh: Boolean)
    /**
     * 更新用户信息
     */
    fun refreshUserinfo()
    /**
     * 进入站内信列表
     */
    fun startMessage()
    /**
     * 刷新列表红点
     */
    fun refreshRed()
    /**
     * 消息提示刷新
     */
    fun refreshMessage()

    /**
     * 切换标题
     */
    fun setCenterTitle(title: String)

    /**
     * Overload of setCenterTitle that takes an Int rather than text.
     */
    fun setCenterTitle(res: Int)
    /**
     * 结束自己
     */
    fun finishActivity()
    /**
     * 在TitleView下面添加自定义布局
     */
    fun addCustomView(view: View)

    /**
     * 去充值
     */
    fun startRecharge()

    /**
     * 去充值 待支付
     */
    fun startChargeMobile(token: String)

    fun setTitleVisiable(visiable: Int)

    /**
     * 去推荐
     */
    fun startRecommend()

    /**
     * 去个人中心
     */
    fun startCenter()

    fun startWebview(url: String)

    /**
     * Same entry as startWebview(url), with a SchemeBean passed along as well.
     */
    fun startWebview(url: String, scheme: SchemeBean)

    /**
     * 删除自定义布局
     */
    fun removeCustomView()

    /**
     * 强制刷新金额
     */
    fun forceRefreshAmount(): Boolean

    /**
     * 退出登录
     */
    fun startLogoff()

}
