/*
 * ResultCallback bound to a FcmManager. onSuccess casts the untyped result to FcmResponse, and
 * both the error and success paths are handed to the native dispatcher.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.FcmResponse;

import com.bangcle.andJni.JniLib1576928520;

class EClosure2 implements ResultCallback {
    final FcmManager fcmManager;

    EClosure2(FcmManager fcmManager) {
        this.fcmManager = fcmManager;
    }

    public void onError(int i, String str) {
        JniLib1576928520.cV(new Object[]{this, i, str, 917});
    }

    public void handleSuccess(FcmResponse fcmResponse) {
        JniLib1576928520.cV(new Object[]{this, fcmResponse, 916});
    }

    /**
     * A null result passes the cast; any object of another type throws ClassCastException.
     */
    public void onSuccess(Object obj) {
        handleSuccess((FcmResponse) obj);
    }
}
