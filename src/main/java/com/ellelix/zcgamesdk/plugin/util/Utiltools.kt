/*
 * Formats a server's start time as a label and finds the FragmentActivity behind a Context.
 */
package com.ellelix.zcgamesdk.plugin.util

import android.content.Context
import android.content.ContextWrapper
import android.support.v4.app.FragmentActivity
import com.ellelix.zcgamesdk.plugin.model.ServerBean

object Utiltools {

    /**
     * 格式化大区和日期
     */
    fun formatRegionDate(regionGameBean: ServerBean?): String {
        if (regionGameBean != null && !regionGameBean.name.isNullOrEmpty()) {
            val dateString = DateCompat.getDateString(regionGameBean.start_time, "yyyy-MM-dd")
            // Tomorrow is now plus 86,400,000 ms (24 h); comparing yyyy-MM-dd strings means only
            // the calendar day matters.
            val tomorr = System.currentTimeMillis() + 86400000
            return when {
                dateString == DateCompat.getCurrentDateString("yyyy-MM-dd") ->
                    regionGameBean.name + " 今日 " + DateCompat.getDateString(regionGameBean.start_time, "HH:mm")
                dateString == DateCompat.getDateString(tomorr.toString(), "yyyy-MM-dd") ->
                    regionGameBean.name + " 明日 " + DateCompat.getDateString(regionGameBean.start_time, "HH:mm")
                else -> regionGameBean.name + " " + DateCompat.getDateString(regionGameBean.start_time, "MM月dd日 HH:mm")
            }
        }

        // Returned when the bean is null or its name is null or empty, whatever the start_time is.
        return "动态开服"
    }

    fun getFragmentActivity(context: Context): FragmentActivity {
        if (context is FragmentActivity) {
            return context
        }
        var current: Context = context
        // Follows baseContext links outward until a FragmentActivity is found; reaching a context
        // that is not a wrapper ends the loop and leads to the exception.
        while (current is ContextWrapper) {
            if (current is FragmentActivity) {
                return current
            }
            current = current.baseContext
        }
        throw IllegalStateException("The Context is not an Activity")
    }
}
