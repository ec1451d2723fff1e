/*
 * Returns the MD5 of the text by delegating to the H5 SDK's MD5Utils.
 */
package com.ellelix.zcgamesdk.util;

import cn.mibetia.superh5sdk.utils.MD5Utils;

public class MD5Util {

    /**
     * 32位小写MD5（与H5 SDK的MD5Utils相同）
     */
    public static String MD5(String text) {
        return MD5Utils.toMD5(text);
    }
}
