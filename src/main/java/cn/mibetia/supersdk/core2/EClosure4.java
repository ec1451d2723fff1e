/*
 * ResultCallback holding a FcmManager, a float threshold and the caller's Callback2. Errors and
 * FcmResponse results go to the native dispatcher, and EClosure4x1 and EClosure4x2 read its
 * callback field to report back.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.FcmResponse;
import cn.mibetia.supersdk.open.Callback2;

import com.bangcle.andJni.JniLib1576928520;

class EClosure4 implements ResultCallback {
    final FcmManager fcmManager;
    final float threshold;
    final Callback2 callback;

    EClosure4(FcmManager fcmManager, float f, Callback2 callback2) {
        this.fcmManager = fcmManager;
        this.threshold = f;
        this.callback = callback2;
    }

    public void onError(int i, String str) {
        JniLib1576928520.cV(new Object[]{this, i, str, 919});
    }

    public void handleSuccess(FcmResponse fcmResponse) {
        JniLib1576928520.cV(new Object[]{this, fcmResponse, 918});
    }

    /**
     * Casts to FcmResponse; a result of any other type throws ClassCastException.
     */
    public void onSuccess(Object obj) {
        handleSuccess((FcmResponse) obj);
    }
}
