/*
 * Wraps android.util.Log behind one static switch. Each output method writes only while
 * enableLog(true) is in effect, and the switch is off by default. makeLogTag builds prefixed tags
 * that stay within the 23-character limit Android applies to log tags.
 */
package com.fennonex.ewan.utils;

import android.util.Log;

/**
 * 封装日志输出
 */
public class LogUtils
{
    private static final String LOG_PREFIX = "SuperH5_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static final String TAG = LogUtils.class.getSimpleName();

    /**
     * Shared by every caller and thread, and changed only through enableLog.
     */
    private static boolean debugger = false;

    public static String makeLogTag(String str)
    {
        // The 8-character prefix leaves room for 15 characters. A longer name is cut to its first
        // 14 characters, so a 20-character name yields a 22-character tag, while "Main" yields
        // SuperH5_Main.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH)
        {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    public static void v(String TAG, String content)
    {
        if (debugger)
        {
            Log.v(TAG, content);
        }
    }

    public static void v(String TAG, String format, Object... args)
    {
        if (debugger)
        {
            // Formatting happens inside the check, so when logging is off, String.format never
            // runs and its cost and any format error are skipped.
            Log.v(TAG, String.format(format, args));
        }
    }

    public static void d(String TAG, String content)
    {
        if (debugger)
        {
            Log.d(TAG, content);
        }
    }

    public static void d(String TAG, String format, Object... args)
    {
        if (debugger)
        {
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void i(String TAG, String content)
    {
        if (debugger)
        {
            Log.i(TAG, content);
        }
    }

    public static void i(String TAG, String format, Object... args)
    {
        if (debugger)
        {
            Log.i(TAG, String.format(format, args));
        }
    }

    public static void w(String TAG, String content)
    {
        if (debugger)
        {
            Log.w(TAG, content);
        }
    }

    public static void w(String TAG, String format, Object... args)
    {
        if (debugger)
        {
            Log.w(TAG, String.format(format, args));
        }
    }

    public static void w(String TAG, String msg, Throwable tr)
    {
        if (debugger)
        {
            Log.w(TAG, msg, tr);
        }
    }

    public static void e(String TAG, String content)
    {
        if (debugger)
        {
            Log.e(TAG, content);
        }
    }

    public static void e(String TAG, String format, Object... args)
    {
        if (debugger)
        {
            Log.e(TAG, String.format(format, args));
        }
    }

    public static void e(String TAG, String msg, Throwable tr)
    {
        if (debugger)
        {
            Log.e(TAG, msg, tr);
        }
    }

    public static void enableLog(boolean enable)
    {
        LogUtils.debugger = enable;
    }

    public static boolean isLogEnabled()
    {
        return debugger;
    }
}
