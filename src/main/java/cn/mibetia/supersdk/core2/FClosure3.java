/*
 * Wraps another ResultCallback for InitData results, with its own pair of native selectors. Errors
 * and the cast InitData go along with this to the native dispatcher.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.InitData;

import com.bangcle.andJni.JniLib1576928520;

final class FClosure3 implements ResultCallback {
    final ResultCallback callback;

    FClosure3(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    public void onError(int i, String str) {
        JniLib1576928520.cV(new Object[]{this, i, str, 936});
    }

    public void handleSuccess(InitData initData) {
        JniLib1576928520.cV(new Object[]{this, initData, 935});
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast gives handleSuccess a typed InitData; a result of another type throws
        // ClassCastException here.
        handleSuccess((InitData) obj);
    }
}
