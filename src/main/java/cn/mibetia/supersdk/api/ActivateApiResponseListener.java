/*
 * Adapts ResponseListener to an ActivateApi. It holds the api it was built with, casts each
 * success payload to ConfigData for the native success handler, and sends errors to a native error
 * handler.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.ConfigData;
import cn.mibetia.supersdk.net.response.ResponseListener;

import com.bangcle.andJni.JniLib1576928520;

class ActivateApiResponseListener implements ResponseListener {
    final ActivateApi api;

    ActivateApiResponseListener(ActivateApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(Object data) {
        // A payload of another type throws ClassCastException here, while null passes the cast.
        handleSuccess((ConfigData) data);
    }

    public void handleSuccess(ConfigData data) {
        JniLib1576928520.cV(new Object[]{this, data, 0});
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 1});
    }
}
