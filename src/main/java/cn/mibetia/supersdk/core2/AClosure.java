/*
 * Adapts a ResultCallback<UserInfo2>: each success or error is packed with this closure into an
 * array and handed to the native void entry point cV.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.UserInfo2;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1576928520;

final class AClosure implements ResultCallback<UserInfo2> {
    final ResultCallback callback;

    AClosure(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserInfo2 result) {
        handleSuccess(result);
    }

    public void handleSuccess(UserInfo2 result) {
        JniLib1576928520.cV(new Object[]{this, result, 746});
    }

    @Override
    public void onError(int code, String msg) {
        JniLib1576928520.cV(new Object[]{this, code, msg, 747});
    }

}
