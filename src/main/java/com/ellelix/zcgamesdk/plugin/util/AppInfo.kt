/*
 * Reads the host app's version name and returns an empty string when the package has none.
 */
package com.ellelix.zcgamesdk.plugin.util

import android.content.Context

object AppInfo {

    /**
     * 游戏的版本名
     */
    fun getAppVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
