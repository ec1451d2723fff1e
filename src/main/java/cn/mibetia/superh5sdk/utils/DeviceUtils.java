/*
 * Static getters for device, OS and app facts, each read from one Android source: Build constants,
 * the secure settings provider, WifiManager, PackageManager, the default display, the default
 * locale and TelephonyManager. The MAC, package-info and IMEI getters catch any exception and fall
 * back to an empty string or 0. getDeviceID turns a null id into an empty string. getResolution
 * lets exceptions through.
 */
package cn.mibetia.superh5sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 设备信息; 取不到时返回空串, 不抛异常
 */
public class DeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString returns null when the key has no value, and that null becomes
        // an empty string here.
        return id == null ? "" : id;
    }

    public static String getMacAddress(Context context) {
        try {
            // WifiManager is taken from the application context. A null service or any thrown
            // exception lands in the catch and yields an empty string.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Both version getters share getPackageInfo. When it returns null, this getter falls back
        // to 0 and getAppVersionName falls back to an empty string.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package details. Any exception, including a package name
            // that is not found, becomes null for the callers.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getSysVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSysVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getResolution(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the whole display including system bars, and the result is width
        // first, for example 1080x2340.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null device id becomes an empty string. Any exception, such as a null
            // TelephonyManager, is caught and gives the same result.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
