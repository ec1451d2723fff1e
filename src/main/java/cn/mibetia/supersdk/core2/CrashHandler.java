/*
 * A single uncaught-exception handler is created when the class loads. getInstance, init and
 * uncaughtException all run natively through JniLib1576928520, which receives this (where there is
 * one) and each argument.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.channel.open.LogUtil;

import com.bangcle.andJni.JniLib1576928520;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = LogUtil.makeLogTag("CrashHandler");
    /**
     * The instance is built eagerly at class load, and the private constructor stops outside code
     * from making more of them.
     */
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return (CrashHandler) JniLib1576928520.cL(new Object[]{907});
    }

    public void init(Context context) {
        JniLib1576928520.cV(new Object[]{this, context, 905});
    }

    public void uncaughtException(Thread thread, Throwable th) {
        JniLib1576928520.cV(new Object[]{this, thread, th, 906});
    }
}
