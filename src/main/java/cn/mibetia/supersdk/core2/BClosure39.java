/*
 * Receives the initialization request's result. Success with InitData and error with a code and
 * message both go to JniLib1576928520.cV with this instance, which holds the core and activity.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1576928520;

class BClosure39
  implements ResultCallback
{
  final SuperSdkCore core;
  final Activity activity;
  
  BClosure39(SuperSdkCore core, Activity activity) {
    this.core = core;
    this.activity = activity;
  }
  
  /**
   * A result that is not InitData throws ClassCastException here, before anything is forwarded.
   */
  @Override
  public void onSuccess(Object result) {
    handleInitResult((InitData)result);
  }
  
  public void handleInitResult(InitData initData)
  {
    JniLib1576928520.cV(new Object[] { this, initData, 785 });
  }
  
  @Override
  public void onError(int code, String msg)
  {
    JniLib1576928520.cV(new Object[] { this, code, msg, 786 });
  }
}
