/*
 * Adapts ResponseListener to an OrderApi. It casts each success payload to PayData for the native
 * success handler and sends errors to a native error handler.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.PayData;
import cn.mibetia.supersdk.net.response.ResponseListener;

import com.bangcle.andJni.JniLib1576928520;

class OrderApiResponseListener implements ResponseListener {
    final OrderApi api;

    OrderApiResponseListener(OrderApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(Object data) {
        // A payload of another type throws ClassCastException here, while null passes the cast.
        handleSuccess((PayData) data);
    }

    public void handleSuccess(PayData payData) {
        JniLib1576928520.cV(new Object[]{this, payData, 61});
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 62});
    }
}
