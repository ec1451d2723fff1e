/*
 * Reads the channel id from the application's manifest meta-data. It falls back to "default" when
 * the key is absent or the package lookup fails.
 */
package com.ellelix.zcgamesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读取 AndroidManifest 中的 meta-data "ZC_CHANNEL"
 */
public class ChannelUtil {

    private static final String META_CHANNEL = "ZC_CHANNEL";
    private static final String DEFAULT_CHANNEL = "default";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(META_CHANNEL) != null) {
                // String.valueOf also covers numeric meta-data: Android parses a value written as
                // 1001 into an Integer, and this returns "1001".
                return String.valueOf(info.metaData.get(META_CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }
}
