/*
 * ResultCallback wrapper for a pay-data request that keeps the caller's callback and a Context.
 * Errors and PayData results go to the native dispatcher, and GClosure2x1 and GClosure2x2 read
 * these fields to deliver the outcome.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.PayData;

import com.bangcle.andJni.JniLib1576928520;

final class GClosure2 implements ResultCallback {
    final ResultCallback callback;
    final Context context;

    GClosure2(ResultCallback resultCallback, Context context) {
        this.callback = resultCallback;
        this.context = context;
    }

    public void onError(int i, String str) {
        JniLib1576928520.cV(new Object[]{this, i, str, 944});
    }

    public void handleSuccess(PayData payData) {
        JniLib1576928520.cV(new Object[]{this, payData, 943});
    }

    @Override
    public void onSuccess(Object obj) {
        // Casts to PayData; a result of another type throws ClassCastException.
        handleSuccess((PayData) obj);
    }
}
