/*
 * Routes network log lines to Logger under the HTTP tag, so they appear only when debug logging is
 * on.
 */
package com.ellelix.zcgamesdk.util;

/**
 * 网络请求日志
 */
public class Log {

    public static void i(String msg) {
        Logger.d("HTTP", msg);
    }
}
