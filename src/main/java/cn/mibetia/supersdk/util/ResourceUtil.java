/*
 * Finds a string resource by name at run time with getIdentifier in the app's own package. An id
 * of 0 means no such resource.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;

/**
 * 按资源名取资源
 */
public class ResourceUtil {

    /**
     * @return 名为name的字符串资源, 不存在时为空串
     */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
