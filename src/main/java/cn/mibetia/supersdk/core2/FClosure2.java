/*
 * Wraps another ResultCallback for InitData results. The error code and message, or the cast
 * InitData, are handed along with this to the native dispatcher.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.InitData;

import com.bangcle.andJni.JniLib1576928520;

final class FClosure2 implements ResultCallback {
    final ResultCallback callback;

    FClosure2(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    public void onError(int i, String str) {
        JniLib1576928520.cV(new Object[]{this, i, str, 934});
    }

    public void handleSuccess(InitData initData) {
        JniLib1576928520.cV(new Object[]{this, initData, 933});
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast gives handleSuccess a typed InitData; a result of another type throws
        // ClassCastException here.
        handleSuccess((InitData) obj);
    }
}
