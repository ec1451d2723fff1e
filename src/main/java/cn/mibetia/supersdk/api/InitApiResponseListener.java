/*
 * Adapts ResponseListener to an InitApi. It casts each success payload to InitData for the native
 * success handler and sends errors to a native error handler.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.net.response.ResponseListener;

import com.bangcle.andJni.JniLib1576928520;

class InitApiResponseListener implements ResponseListener {
    final InitApi api;

    InitApiResponseListener(InitApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(Object data) {
        // A payload of another type throws ClassCastException here, while null passes the cast.
        handleSuccess((InitData) data);
    }

    public void handleSuccess(InitData data) {
        JniLib1576928520.cV(new Object[]{this, data, 47});
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 48});
    }
}
