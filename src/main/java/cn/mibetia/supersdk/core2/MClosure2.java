/*
 * Wraps a ResultCallback for collected info. onSuccess casts the result to CollectData for
 * handleCollect, and handleCollect and onError pack this and their arguments into an Object array
 * for JniLib1576928520.cV.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.CollectData;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1576928520;

final class MClosure2 implements ResultCallback {
  final ResultCallback callback;

  MClosure2(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess(Object data) {
    handleCollect((CollectData) data);
  }
  
  public void handleCollect(CollectData data) {
    JniLib1576928520.cV(new Object[]{this, data, 997});
  }
  
  @Override
  public void onError(int errorCode, String errorMsg) {
    JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 998});
  }
}
