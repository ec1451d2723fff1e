/*
 * Static entry points for a native payment flow. They cover fetching the pay list, requesting pay
 * data for an order, submitting and paying an order, opening a pay URL, handling an activity
 * result, signing a string with a long, checking availability, and init and release. Every method
 * runs through JniLib1576928520, passing its arguments plus a different fixed integer each, so the
 * Java side only fixes the signatures and the two public constants.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.PayData;
import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.bean.PayOrderRequest;
import cn.mibetia.supersdk.channel.open.LogUtil;

import com.bangcle.andJni.JniLib1576928520;

public class NativePayManager {
    /**
     * Pay channel identifier, kept as a String constant.
     */
    public static final String payChannelId = "1246";
    /**
     * Request code constant 666, public so that other classes can use it.
     */
    public static final int requestCode = 666;
    private static final String TAG = LogUtil.makeLogTag("NativePayManager");

    public static void init(Context context) {
        JniLib1576928520.cV(new Object[]{context, 947});
    }

    public static void release(Context context) {
        JniLib1576928520.cV(new Object[]{context, 948});
    }

    public static String sign(String str, long j) {
        return (String) JniLib1576928520.cL(new Object[]{str, j, 949});
    }

    /**
     * Takes an Activity, two ints, an Intent and a third int, and forwards all of them unchanged
     * to the native side.
     */
    public static void handleActivityResult(Activity activity, int i, int i2, Intent intent, int i3) {
        JniLib1576928520.cV(new Object[]{activity, i, i2, intent, i3, 950});
    }

    public static void openPayUrl(Activity activity, String str, int i) {
        JniLib1576928520.cV(new Object[]{activity, str, i, 951});
    }

    public static void handlePayData(Context context, int i, PayOrderRequest payOrderRequest, PayData payData) {
        JniLib1576928520.cV(new Object[]{context, i, payOrderRequest, payData, 952});
    }

    public static void requestPayData(final Context context, final PayOrderRequest payOrderRequest, final ResultCallback<PayData> resultCallback) {
        JniLib1576928520.cV(new Object[]{context, payOrderRequest, resultCallback, 953});
    }

    /**
     * Private check on a scheme string, answered natively.
     */
    private static boolean isSchemeSupported(String str) {
        return JniLib1576928520.cZ(new Object[]{str, 954});
    }

    public static void pay(Activity activity, String str) {
        JniLib1576928520.cV(new Object[]{activity, str, 955});
    }

    public static void submitOrder(final Context context, String str) {
        JniLib1576928520.cV(new Object[]{context, str, 956});
    }

    public static void getPayList(final Context context, final ResultCallback<PayListData> resultCallback) {
        JniLib1576928520.cV(new Object[]{context, resultCallback, 957});
    }

    public static boolean isPayAvailable(Context context) {
        return JniLib1576928520.cZ(new Object[]{context, 958});
    }

    /**
     * Private environment check for a Context, answered natively.
     */
    private static boolean checkPayEnvironment(Context context) {
        return JniLib1576928520.cZ(new Object[]{context, 959});
    }
}
