/*
 * Formats timestamp strings given in seconds or milliseconds with Locale.CHINA patterns, and
 * produces the current time in seconds.
 */
package com.ellelix.zcgamesdk.plugin.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：时间戳字符串为秒（服务端与本地记录），13位及以上按毫秒处理
 */
public class DateCompat {

    private static final long MILLIS_THRESHOLD = 100000000000L;

    /** 当前时间（秒） */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 把时间戳格式化，无法解析时原样返回
     */
    public static String getDateString(String time, String pattern) {
        // Null or empty input yields an empty string before any parsing is tried.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long value;
        try {
            value = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return time;
        }
        // Values at or above 100000000000 are taken as milliseconds and smaller ones as seconds,
        // so "1500000000" becomes 1500000000000 ms while "1500000000000" is used as it is.
        long millis = value >= MILLIS_THRESHOLD ? value : value * 1000;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getCurrentDateString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
