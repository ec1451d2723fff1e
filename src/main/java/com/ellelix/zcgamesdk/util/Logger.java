/*
 * Prefixes each message with the caller's tag and writes it under the single ZCSDK tag. Debug
 * lines are written only when that tag is loggable at DEBUG, while error lines are written on
 * every call.
 */
package com.ellelix.zcgamesdk.util;

/**
 * SDK日志，debug 日志需 `adb shell setprop log.tag.ZCSDK DEBUG` 开启
 */
public class Logger {

    private static final String TAG = "ZCSDK";

    public static boolean debug() {
        return android.util.Log.isLoggable(TAG, android.util.Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        if (debug()) {
            android.util.Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(TAG, tag + ": " + msg);
    }
}
