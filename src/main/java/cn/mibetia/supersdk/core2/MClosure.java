/*
 * ResultCallback wrapper for login results. onSuccess casts its result to UserData and hands it to
 * handleUser, and both handleUser and onError pack this and their arguments into an Object array
 * for JniLib1576928520.cV. A result that is not a UserData throws ClassCastException at the cast.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1576928520;

final class MClosure implements ResultCallback {
    final ResultCallback callback;

    MClosure(ResultCallback callback) {
      this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
      handleUser((UserData) data);
    }
    
    public void handleUser(UserData data) {
      JniLib1576928520.cV(new Object[]{this, data, 995});
    }
    
    @Override
    public void onError(int errorCode, String errorMsg) {
      JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 996});
    }
}
