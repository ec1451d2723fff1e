/*
 * Extends GameUtils with one manifest flag lookup, SUPER_PAY_ENABLE, read through ManifestInfo. An
 * absent entry leaves payment enabled.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;

import com.fennonex.ewan.utils.GameUtils;
import com.fennonex.ewan.utils.ManifestInfo;

/**
 * 应用上下文: 即游戏壳GameUtils保存的Application
 */
public class AppContext extends GameUtils {

    /**
     * 是否开启支付(清单meta-data SUPER_PAY_ENABLE, 默认开启)
     */
    public static boolean isPayEnabled(Context context) {
        return ManifestInfo.getMetaBoolean(context, "SUPER_PAY_ENABLE", true);
    }
}
