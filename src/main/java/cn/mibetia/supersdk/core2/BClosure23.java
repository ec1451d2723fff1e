/*
 * Receives the permission results gathered during initialization and forwards the list to
 * JniLib1576928520.cV with this instance, which carries the core, activity, InitInfo and
 * SuperInitListener.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.util.permission.PermissionResult;

import com.bangcle.andJni.JniLib1576928520;

import java.util.List;

class BClosure23
  implements SimpleCallback
{
  final SuperSdkCore core;
  final Activity activity;
  final InitInfo initInfo;
  final SuperInitListener initListener;
  
  BClosure23(SuperSdkCore core, Activity activity, InitInfo initInfo, SuperInitListener initListener) {
    this.core = core;
    this.activity = activity;
    this.initInfo = initInfo;
    this.initListener = initListener;
  }
  
  /**
   * The raw List cast is unchecked, so element types are not verified here. A payload that is not
   * a List throws ClassCastException, while null is forwarded as null.
   */
  @Override
  public void callback(Object data) {
    handlePermissionResult((List)data);
  }
  
  public void handlePermissionResult(List<PermissionResult> permResultList)
  {
    JniLib1576928520.cV(new Object[] { this, permResultList, 780 });
  }
}
