/*
 * Adapts a ResultCallback<RoleInfo>, forwarding each RoleInfo success or error code and message
 * along with this closure to the native entry point cV.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.RoleInfo;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1576928520;

final class AClosure5 implements ResultCallback<RoleInfo> {

    /**
     * Reachable by the native bodies through the closure passed as the first array element.
     */
    final ResultCallback callback;

    AClosure5(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(RoleInfo result) {
        handleSuccess(result);
    }

    public void handleSuccess(RoleInfo result) {
        JniLib1576928520.cV(new Object[]{this, result, 754});
    }

    @Override
    public void onError(int code, String msg) {
        JniLib1576928520.cV(new Object[]{this, code, msg, 755});
    }

}
