/*
 * Converts dp to pixels through DensityUtil; the context argument is not used.
 */
package com.ellelix.zcgamesdk.util;

import android.content.Context;

import com.ellelix.zcgamesdk.plugin.util.DensityUtil;

public class DenUtil {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(dpValue);
    }
}
