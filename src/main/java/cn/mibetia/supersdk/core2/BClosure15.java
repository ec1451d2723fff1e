/*
 * Receives the outcome of a collect-data request and forwards it to JniLib1576928520.cV with this
 * instance, whose fields carry the core, the CollectInfo and the activity.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.bean.CollectData;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.open.CollectInfo;

import com.bangcle.andJni.JniLib1576928520;

class BClosure15
  implements ResultCallback
{
  final SuperSdkCore core;
  final CollectInfo collectInfo;
  final Activity activity;
  
  BClosure15(SuperSdkCore core, CollectInfo collectInfo, Activity activity) {
    this.core = core;
    this.collectInfo = collectInfo;
    this.activity = activity;
  }
  
  /**
   * A non-CollectData result fails the cast with ClassCastException, while null passes the cast
   * and is forwarded as null.
   */
  @Override
  public void onSuccess(Object result) {
    handleCollectResult((CollectData)result);
  }
  
  public void handleCollectResult(CollectData collectData)
  {
    JniLib1576928520.cV(new Object[] { this, collectData, 773 });
  }
  
  @Override
  public void onError(int code, String msg)
  {
    JniLib1576928520.cV(new Object[] { this, code, msg, 774 });
  }
}
