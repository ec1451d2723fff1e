/*
 * Holds process-wide flags that control first-time red-dot display, plus fixed scheme links for
 * in-app pages.
 */
package com.ellelix.zcgamesdk.plugin.util

object MyConstant {
    var isFirstShowActiveRed = false
    var isFirstShowLotteryRed = false
    var isFirstShowGiftRed = false
    var isFirstShowCouponRed = false
    /**
     * Unlike the other flags, this one starts true.
     */
    var isFistShowFloaterRed = true
    const val TrialScheme = "kepansdk://intent/trial" //试玩
    const val MallScheme = "kepansdk://intent/point_mall" //积分商城
    const val ActiveScheme = "kepansdk://intent/activity" //活动
    const val RebateScheme = "kepansdk://intent/rebate" //返利
    const val PanScheme = "kepansdk://intent/pan_income" //分成
    const val ServerScheme = "kepansdk://intent/service" //私人定制

    const val FeedbackScheme = "kepansdk://intent/feedback" //建议反馈

    /**
     * Links that end in ?url= or ?id= are prefixes, and a value must be appended to make a
     * complete link.
     */
    const val WebviewScheme = "kepansdk://intent/webview?url=" //网页

    const val GameDetailScheme = "kepansdk://intent/game?id=" //游戏详情
    const val GameGiftScheme = "kepansdk://intent/gamegift?id=" //游戏礼包

    const val GameActiveScheme = "kepansdk://intent/gameactive?id=" //游戏活动

    const val GameCouponScheme = "kepansdk://intent/gamecoupon?id=" //游戏优惠券
}
