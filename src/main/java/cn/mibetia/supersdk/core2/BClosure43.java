/*
 * Callback holding the core and an activity that forwards a Void payload with this instance to
 * JniLib1576928520.cV.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1576928520;

class BClosure43
  implements SimpleCallback
{
  final SuperSdkCore core;
  final Activity activity;
  
  BClosure43(SuperSdkCore core, Activity activity) {
    this.core = core;
    this.activity = activity;
  }
  
  /**
   * Only null passes the Void cast, and any other object throws ClassCastException.
   */
  @Override
  public void callback(Object data) {
    handleExitResult((Void)data);
  }
  
  public void handleExitResult(Void result)
  {
    JniLib1576928520.cV(new Object[] { this, result, 792 });
  }
}
