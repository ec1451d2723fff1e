/*
 * Inherits LogUtils and adds a switch that reports logging as on exactly when SdkBuildConfig.DEBUG
 * is true.
 */
package cn.mibetia.supersdk.channel.open;

import cn.mibetia.supersdk.core.SdkBuildConfig;

import com.fennonex.ewan.utils.LogUtils;

/**
 * SDK日志: 即LogUtils, 开关取SDK构建配置
 */
public class LogUtil extends LogUtils {

    public static boolean isLogEnable() {
        return SdkBuildConfig.DEBUG;
    }
}
