/*
 * Adapts ResponseListener to an FcmApi. It casts each success payload to FcmResponse for the
 * native success handler and sends errors to a native error handler.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.FcmResponse;
import cn.mibetia.supersdk.net.response.ResponseListener;

import com.bangcle.andJni.JniLib1576928520;

class FcmApiResponseListener implements ResponseListener {
    final FcmApi api;

    FcmApiResponseListener(FcmApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(Object data) {
        // A payload of another type throws ClassCastException here, while null passes the cast.
        handleSuccess((FcmResponse) data);
    }

    public void handleSuccess(FcmResponse response) {
        JniLib1576928520.cV(new Object[]{this, response, 25});
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 26});
    }
}
