/*
 * Same shape as AClosure2 for payload-free results, but its trailing indices differ, so success
 * and error select their own native bodies.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1576928520;

final class AClosure4 implements ResultCallback<Void> {
    final ResultCallback callback;

    AClosure4(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void result) {
        handleSuccess(result);
    }

    public void handleSuccess(Void result) {
        JniLib1576928520.cV(new Object[]{this, result, 752});
    }

    @Override
    public void onError(int code, String msg) {
        JniLib1576928520.cV(new Object[]{this, code, msg, 753});
    }
}
