package cn.mibetia.supersdk.channel.open;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SuperSdkUtil {

    /**
     * 渠道给游戏的参数(清单meta-data SUPER_APP_PARAM); 未配置时为null
     */
    public static String getAppParam(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("SUPER_APP_PARAM");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
