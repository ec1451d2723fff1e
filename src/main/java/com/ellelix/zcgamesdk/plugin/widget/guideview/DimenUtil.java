/*
 * Converts dp to pixels by delegating to DensityUtil; the context argument is not used.
 */
package com.ellelix.zcgamesdk.plugin.widget.guideview;

import android.content.Context;

import com.ellelix.zcgamesdk.plugin.util.DensityUtil;

public class DimenUtil {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(dp);
    }
}
