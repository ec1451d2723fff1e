/*
 * Adds a boolean view of the parent's network type. The network counts as available unless the
 * type is NONE, so lookup errors count as unavailable.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;

/**
 * 网络状态: 即H5 SDK的NetworkUtils
 */
public class NetworkUtils extends cn.mibetia.superh5sdk.utils.NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return !"NONE".equals(getNetworkType(context));
    }
}
