/*
 * Checks whether any Activity can handle an Intent by asking PackageManager for matches limited to
 * MATCH_DEFAULT_ONLY.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IntentUtil {

    /**
     * @return 是否有Activity能处理该Intent
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
