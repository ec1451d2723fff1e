/*
 * Adapts ResponseListener to a CommonApi, sending success payloads and errors to native handlers.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.net.response.ResponseListener;

import com.bangcle.andJni.JniLib1576928520;

class CommonApiResponseListener implements ResponseListener {
    final CommonApi api;

    CommonApiResponseListener(CommonApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(Object data) {
        // Void has no instances, so this cast succeeds only when data is null; any other payload
        // throws ClassCastException.
        handleSuccess((Void) data);
    }

    public void handleSuccess(Void data) {
        JniLib1576928520.cV(new Object[]{this, data, 13});
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 14});
    }
}
