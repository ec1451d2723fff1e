/*
 * Adapts ResponseListener to a ConvertUserApi. It casts each success payload to UserInfo2 for the
 * native success handler and sends errors to a native error handler.
 */
package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.UserInfo2;
import cn.mibetia.supersdk.net.response.ResponseListener;

import com.bangcle.andJni.JniLib1576928520;

class ConvertUserApiResponseListener implements ResponseListener {
    final ConvertUserApi api;

    ConvertUserApiResponseListener(ConvertUserApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(Object data) {
        // A payload of another type throws ClassCastException here, while null passes the cast.
        handleSuccess((UserInfo2) data);
    }

    public void handleSuccess(UserInfo2 user) {
        JniLib1576928520.cV(new Object[]{this, user, 17});
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 18});
    }
}
