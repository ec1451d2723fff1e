/*
 * Static helpers that fetch ConfigData and InitData for a Context and report the outcome through a
 * ResultCallback. Fetching and the private delivery helpers all run natively through
 * JniLib1576928520.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.ConfigData;
import cn.mibetia.supersdk.bean.InitData;

import com.bangcle.andJni.JniLib1576928520;

public class SdkInitHelper {
    /**
     * These static bridges let other classes reach the private callbackError and callbackSuccess,
     * forwarding their arguments unchanged.
     */
    static void access$4100(ResultCallback resultCallback, int i, String str) {
        callbackError(resultCallback, i, str);
    }

    static void access$5000(ResultCallback resultCallback, Object obj) {
        callbackSuccess(resultCallback, obj);
    }

    public static void fetchConfig(final Context context, final ResultCallback<ConfigData> resultCallback) {
        JniLib1576928520.cV(new Object[]{context, resultCallback, 937});
    }

    /**
     * The boolean is forwarded unchanged along with the context and the callback.
     */
    public static void fetchInitData(Context context, boolean z, ResultCallback<InitData> resultCallback) {
        JniLib1576928520.cV(new Object[]{context, z, resultCallback, 938});
    }

    private static void callbackError(ResultCallback resultCallback, int i, String str) {
        JniLib1576928520.cV(new Object[]{resultCallback, i, str, 939});
    }

    private static <T> void callbackSuccess(ResultCallback<T> resultCallback, T t) {
        JniLib1576928520.cV(new Object[]{resultCallback, t, 940});
    }
}
