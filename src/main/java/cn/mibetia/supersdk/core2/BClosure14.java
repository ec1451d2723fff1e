/*
 * Receives the outcome of a pay-data request. Both success and error go to JniLib1576928520.cV
 * together with this instance, so the stored core, PayInfo, activity and game pay listener stay
 * reachable from there.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.bean.PayData;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;

import com.bangcle.andJni.JniLib1576928520;

class BClosure14
  implements ResultCallback
{
  final SuperSdkCore core;
  final PayInfo payInfo;
  final Activity activity;
  final SuperPayListener listener;
  
  BClosure14(SuperSdkCore core, PayInfo payInfo, Activity activity, SuperPayListener listener) {
    this.core = core;
    this.payInfo = payInfo;
    this.activity = activity;
    this.listener = listener;
  }
  
  /**
   * A result that is not PayData fails the cast with ClassCastException before anything is
   * forwarded, while null passes the cast and is forwarded as null.
   */
  @Override
  public void onSuccess(Object result) {
    handlePayResult((PayData)result);
  }
  
  public void handlePayResult(PayData payData)
  {
    JniLib1576928520.cV(new Object[] { this, payData, 771 });
  }
  
  @Override
  public void onError(int code, String msg)
  {
    JniLib1576928520.cV(new Object[] { this, code, msg, 772 });
  }
}
