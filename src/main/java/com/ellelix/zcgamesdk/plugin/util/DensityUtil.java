/*
 * Converts dp to px using the system density, so 10dp at density 2.75 gives 28.
 */
package com.ellelix.zcgamesdk.plugin.util;

import android.content.res.Resources;

public class DensityUtil {

    /** dp 转 px */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
