/*
 * Classifies the active network as WIFI, MOBILE or NONE using the older ConnectivityManager and
 * NetworkInfo API.
 */
package cn.mibetia.superh5sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * @return WIFI, MOBILE; 无网络时为NONE
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Any connected type other than Wi-Fi, Ethernet included, is reported as MOBILE.
                return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the lookup throws, so an error reads the same as no network.
        return "NONE";
    }
}
