/*
 * Adapts ResponseListener to an ExtraCollectApi. It casts each success payload to CollectData for
 * the native success handler and passes errors to a native error handler.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.CollectData;
import cn.mibetia.supersdk.net.response.ResponseListener;

import com.bangcle.andJni.JniLib1576928520;

class ExtraCollectApiResponseListener implements ResponseListener {
    final ExtraCollectApi api;

    ExtraCollectApiResponseListener(ExtraCollectApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(Object data) {
        // A payload of another type throws ClassCastException here, while null passes the cast.
        handleSuccess((CollectData) data);
    }

    public void handleSuccess(CollectData collectData) {
        JniLib1576928520.cV(new Object[]{this, collectData, 21});
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 22});
    }
}
