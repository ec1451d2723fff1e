/*
 * Callback carrying the core, a boolean flag and an activity. It forwards a Void payload with this
 * instance to JniLib1576928520.cV, where the flag stays readable.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1576928520;

class BClosure42
  implements SimpleCallback
{
  final SuperSdkCore core;
  final boolean flag;
  final Activity activity;
  
  BClosure42(SuperSdkCore core, boolean flag, Activity activity) {
    this.core = core;
    this.flag = flag;
    this.activity = activity;
  }
  
  /**
   * Only null passes the Void cast, and any other object throws ClassCastException.
   */
  @Override
  public void callback(Object data) {
    handleConfirmResult((Void)data);
  }
  
  public void handleConfirmResult(Void result)
  {
    JniLib1576928520.cV(new Object[] { this, result, 791 });
  }
}
