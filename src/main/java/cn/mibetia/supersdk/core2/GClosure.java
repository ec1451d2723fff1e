/*
 * ResultCallback wrapper for a pay-list request that keeps the caller's callback and a Context.
 * Errors and PayListData results go to the native dispatcher, and GClosure1x1 and GClosure1x2 read
 * these fields to deliver the outcome.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.PayListData;

import com.bangcle.andJni.JniLib1576928520;

final class GClosure implements ResultCallback {
    final ResultCallback callback;
    final Context context;

    GClosure(ResultCallback resultCallback, Context context) {
        this.callback = resultCallback;
        this.context = context;
    }

    public void onError(int i, String str) {
        JniLib1576928520.cV(new Object[]{this, i, str, 942});
    }

    public void handleSuccess(PayListData payListData) {
        JniLib1576928520.cV(new Object[]{this, payListData, 941});
    }

    @Override
    public void onSuccess(Object obj) {
        // Casts to PayListData; a result of another type throws ClassCastException.
        handleSuccess((PayListData) obj);
    }
}
