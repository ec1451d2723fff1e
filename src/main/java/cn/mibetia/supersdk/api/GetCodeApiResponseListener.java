/*
 * Adapts ResponseListener to a GetCodeApi. It casts each success payload to RoleInfo for the
 * native success handler and sends errors to a native error handler.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.RoleInfo;
import cn.mibetia.supersdk.net.response.ResponseListener;

import com.bangcle.andJni.JniLib1576928520;

class GetCodeApiResponseListener implements ResponseListener {
    final GetCodeApi api;

    GetCodeApiResponseListener(GetCodeApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(Object data) {
        // A payload of another type throws ClassCastException here, while null passes the cast.
        handleSuccess((RoleInfo) data);
    }

    public void handleSuccess(RoleInfo roleInfo) {
        JniLib1576928520.cV(new Object[]{this, roleInfo, 43});
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 44});
    }
}
