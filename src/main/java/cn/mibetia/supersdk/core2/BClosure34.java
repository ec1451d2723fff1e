/*
 * Receives a DeviceIdInfo query result and forwards it to JniLib1576928520.cV with this instance,
 * which holds the core and the activity.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.bean.DeviceIdInfo;
import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1576928520;

class BClosure34
  implements SimpleCallback
{
  final SuperSdkCore core;
  final Activity activity;
  
  BClosure34(SuperSdkCore core, Activity activity) {
    this.core = core;
    this.activity = activity;
  }
  
  /**
   * Data of another type throws ClassCastException at the cast, while null is forwarded as null.
   */
  @Override
  public void callback(Object data) {
    handleQueryResult((DeviceIdInfo)data);
  }
  
  public void handleQueryResult(DeviceIdInfo deviceInfo)
  {
    JniLib1576928520.cV(new Object[] { this, deviceInfo, 784 });
  }
}
