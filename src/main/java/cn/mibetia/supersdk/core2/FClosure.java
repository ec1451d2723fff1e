/*
 * Wraps another ResultCallback for ConfigData results. The error code and message, or the cast
 * ConfigData, are handed along with this to the native dispatcher.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.ConfigData;

import com.bangcle.andJni.JniLib1576928520;

final class FClosure implements ResultCallback {
    final ResultCallback callback;

    FClosure(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    public void onError(int i, String str) {
        JniLib1576928520.cV(new Object[]{this, i, str, 932});
    }

    public void handleSuccess(ConfigData configData) {
        JniLib1576928520.cV(new Object[]{this, configData, 931});
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast gives handleSuccess a typed ConfigData; a result of another type throws
        // ClassCastException here.
        handleSuccess((ConfigData) obj);
    }
}
