/*
 * Receives the union login response: UserData on success, or a code and message on failure, each
 * forwarded with this instance to JniLib1576928520.cV. BClosure8x1, BClosure8x2x1 and BClosure8x3
 * read this instance's listener to report outcomes.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;

import com.bangcle.andJni.JniLib1576928520;

class BClosure8
  implements ResultCallback
{
  final SuperSdkCore core;
  final SuperUnionLoginListener listener;
  final Activity activity;
  
  BClosure8(SuperSdkCore core, SuperUnionLoginListener listener, Activity activity) {
    this.core = core;
    this.listener = listener;
    this.activity = activity;
  }
  
  @Override
  public void onSuccess(Object result) {
    handleUnionLoginResult((UserData)result);
  }
  
  public void handleUnionLoginResult(UserData userData)
  {
    JniLib1576928520.cV(new Object[] { this, userData, 799 });
  }
  
  @Override
  public void onError(int code, String msg)
  {
    JniLib1576928520.cV(new Object[] { this, code, msg, 800 });
  }
}
