/*
 * Holds SDK helpers for resource lookup, the app label, checking and masking mobile numbers,
 * screen and status-bar sizes, Wi-Fi status, a device id, and a shared list of open SDK
 * activities. The resource and label helpers read the Activity held in ZCProxy.activity, while the
 * size helpers use system resources.
 */
package com.ellelix.zcgamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.ellelix.zcgamesdk.ZCProxy;

import java.util.ArrayList;
import java.util.List;

public class Util {

    /** 打开中的SDK页面（BaseActivity 自行登记） */
    private static final List<Activity> activityList = new ArrayList<>();

    /**
     * 按名称查找游戏包中的资源id，如 getIdByName("layout", "zc_login")
     */
    public static int getIdByName(String type, String name) {
        // Depends on ZCProxy.activity being set; getIdentifier returns 0 when no resource of that
        // type and name exists.
        Context context = ZCProxy.activity;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** 11位大陆手机号 */
    public static boolean checkMobile(String mobile) {
        // A 1, then a digit from 3 to 9, then nine more digits: 13812345678 matches, 12812345678
        // and 1381234567 do not.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 游戏名称 */
    public static String getAppName() {
        Context context = ZCProxy.activity;
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static List<Activity> getActivityList() {
        // Returns the live list, not a copy, so callers add and remove activities directly.
        return activityList;
    }

    public static boolean isWifiConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when no network is active, when the active one is not connected, or when it is not
        // Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int statusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimen.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static String getTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** 设备标识（ANDROID_ID） */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to "unknown" when ANDROID_ID is null or empty.
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }

    /** 隐藏手机号中间四位 */
    public static String replaceMobile(String mobile) {
        // Input that fails checkMobile, including null, is returned unchanged.
        if (!checkMobile(mobile)) {
            return mobile;
        }
        // Keeps the first three and last four digits: 13812345678 becomes 138****5678.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
