/*
 * Looks up one manifest meta-data value, by the fixed name SUPER_APP_PARAM, through ManifestInfo.
 */
package cn.mibetia.supersdk.channel.open;

import android.content.Context;

import com.fennonex.ewan.utils.ManifestInfo;

public class SuperSdkUtil {

    /**
     * 渠道给游戏的参数(清单meta-data SUPER_APP_PARAM); 未配置时为null
     */
    public static String getAppParam(Context context) {
        return ManifestInfo.getMetaString(context, "SUPER_APP_PARAM");
    }
}
