/*
 * Runnable that fails a union login with the string resource super_error_login_concurrent, looked
 * up through the application context rather than an activity.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;
import cn.mibetia.supersdk.util.AppContext;
import cn.mibetia.supersdk.util.ResourceUtil;

class BClosure6
  implements Runnable
{
  final SuperSdkCore core;
  final SuperUnionLoginListener listener;
  
  BClosure6(SuperSdkCore core, SuperUnionLoginListener listener) {
    this.core = core;
    this.listener = listener;
  }
  
  @Override
  public void run() {
    this.listener.onFail(ResourceUtil.getString(AppContext.getContext(), "super_error_login_concurrent"));
  }
}
