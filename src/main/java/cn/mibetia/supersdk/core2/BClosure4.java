/*
 * Runnable that defers a call to SuperSdkCore.access$6100 with the stored core, activity and login
 * listener until run is invoked, so the caller decides which thread performs it.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLoginListener;

class BClosure4
  implements Runnable
{
  final SuperSdkCore core;
  final Activity activity;
  final SuperLoginListener loginListener;
  
  BClosure4(SuperSdkCore core, Activity activity, SuperLoginListener loginListener) {
    this.core = core;
    this.activity = activity;
    this.loginListener = loginListener;
  }
  
  @Override
  public void run() {
    SuperSdkCore.access$6100(this.core, this.activity, this.loginListener);
  }
}
