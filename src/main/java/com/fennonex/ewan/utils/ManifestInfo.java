/*
 * Reads typed values from the application's manifest meta-data, querying the package manager
 * afresh on every call; each getter returns its default, or null for strings, when no bundle is
 * found.
 */
package com.fennonex.ewan.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取清单application节点下的meta-data
 */
public class ManifestInfo
{
    private static Bundle getMetaData(Context context)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A null bundle makes every getter fall back to its default.
            return null;
        }
    }

    public static long getMetaLong(Context context, String key, long defValue)
    {
        Bundle meta = getMetaData(context);
        // 清单中的数字按Integer保存
        Object value = meta == null ? null : meta.get(key);
        // Absent or non-numeric values give defValue; an Integer 5 widens to 5L.
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }

    public static boolean getMetaBoolean(Context context, String key, boolean defValue)
    {
        Bundle meta = getMetaData(context);
        return meta == null ? defValue : meta.getBoolean(key, defValue);
    }

    public static String getMetaString(Context context, String key)
    {
        Bundle meta = getMetaData(context);
        // Also null when the key is absent or holds a non-string value.
        return meta == null ? null : meta.getString(key);
    }
}
