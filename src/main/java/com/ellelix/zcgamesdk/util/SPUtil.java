/*
 * Names the preference keys for the SDK's saved state and reads or writes them through ConfigUtil.
 * The state covers per-user login counts, auto-login, the announcement dismiss time, the floating
 * button position, the guide and payment flags, and cached JSON lists. Most methods get the
 * singleton from a Context, while the guide and payment methods take a ConfigUtil directly. On
 * first read the defaults are 0, true, an empty string, or a caller-given value, depending on the
 * key.
 */
package com.ellelix.zcgamesdk.util;

import android.content.Context;

/**
 * 本地状态的读写
 */
public class SPUtil {

    /**
     * A prefix: the username is appended so each account has its own count, e.g. user abc uses
     * login_num_abc. A null username gives login_num_null.
     */
    private static final String KEY_LOGIN_NUM = "login_num_";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_ANNOUNCE_TIME = "announce_time";
    private static final String KEY_FLOATER_X = "floater_x";
    private static final String KEY_FLOATER_Y = "floater_y";
    private static final String KEY_FIRST_GUIDE = "first_guide";
    private static final String KEY_WX_PAY = "wx_pay";
    private static final String KEY_ACTIVE_LIST = "active_list";
    private static final String KEY_GIFT_LIST = "gift_list";
    private static final String KEY_COUPON_LIST = "coupon_list";

    /** 该账号的登录次数 */
    public static int getLoginNum(Context context, String username) {
        return ConfigUtil.ins(context).getInt(KEY_LOGIN_NUM + username, 0);
    }

    public static void setLoginNum(Context context, int num, String username) {
        ConfigUtil.ins(context).putInt(KEY_LOGIN_NUM + username, num);
    }

    public static boolean getAutoLogin(Context context) {
        // Defaults to true, so auto-login stays on until it is explicitly switched off.
        return ConfigUtil.ins(context).getBoolean(KEY_AUTO_LOGIN, true);
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        ConfigUtil.ins(context).putBoolean(KEY_AUTO_LOGIN, autoLogin);
    }

    /** 公告“今日不再显示”的时间 */
    public static String getAnnounceTime(Context context) {
        // An empty string means nothing has been stored; the format is whatever the callers write.
        return ConfigUtil.ins(context).getString(KEY_ANNOUNCE_TIME, "");
    }

    public static void setAnnounceTime(Context context, String time) {
        ConfigUtil.ins(context).putString(KEY_ANNOUNCE_TIME, time);
    }

    /**
     * The caller supplies the default, so the first position of the floating button is decided
     * outside this class.
     */
    public static int getFloaterX(Context context, int def) {
        return ConfigUtil.ins(context).getInt(KEY_FLOATER_X, def);
    }

    public static int getFloaterY(Context context, int def) {
        return ConfigUtil.ins(context).getInt(KEY_FLOATER_Y, def);
    }

    /**
     * X and Y are separate keys written by separate apply calls, so each must be saved on its own.
     */
    public static void setFloaterX(Context context, int x) {
        ConfigUtil.ins(context).putInt(KEY_FLOATER_X, x);
    }

    public static void setFloaterY(Context context, int y) {
        ConfigUtil.ins(context).putInt(KEY_FLOATER_Y, y);
    }

    /** 是否还需要展示悬浮窗引导 */
    public static boolean getFirstGuide(ConfigUtil cfg) {
        // Defaults to true, so the guide keeps showing until setIsFirstGuide stores false.
        return cfg.getBoolean(KEY_FIRST_GUIDE, true);
    }

    public static void setIsFirstGuide(ConfigUtil cfg, boolean first) {
        cfg.putBoolean(KEY_FIRST_GUIDE, first);
    }

    /** 支付方式：true 微信，false 支付宝 */
    public static boolean isWxPayMethod(ConfigUtil cfg) {
        // With nothing stored, WeChat is reported as the payment method.
        return cfg.getBoolean(KEY_WX_PAY, true);
    }

    public static void setWxPayMethod(ConfigUtil cfg, boolean wxPay) {
        cfg.putBoolean(KEY_WX_PAY, wxPay);
    }

    /**
     * Cached list JSON; an empty string when nothing has been cached yet.
     */
    public static String getActiveListJson(Context context) {
        return ConfigUtil.ins(context).getString(KEY_ACTIVE_LIST, "");
    }

    public static void setActiveListJson(Context context, String json) {
        ConfigUtil.ins(context).putString(KEY_ACTIVE_LIST, json);
    }

    public static String getGiftListJson(Context context) {
        return ConfigUtil.ins(context).getString(KEY_GIFT_LIST, "");
    }

    public static void setGiftListJson(Context context, String json) {
        ConfigUtil.ins(context).putString(KEY_GIFT_LIST, json);
    }

    public static String getCouponListJson(Context context) {
        return ConfigUtil.ins(context).getString(KEY_COUPON_LIST, "");
    }

    public static void setCouponListJson(Context context, String json) {
        ConfigUtil.ins(context).putString(KEY_COUPON_LIST, json);
    }
}
