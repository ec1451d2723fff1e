/*
 * Runnable that reports a login failure with the captured message to the listener captured at
 * construction, not to the core's loginListener field.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLoginListener;

class BClosure25
  implements Runnable
{
  final SuperSdkCore core;
  final SuperLoginListener loginListener;
  final String msg;
  
  BClosure25(SuperSdkCore core, SuperLoginListener loginListener, String msg) {
    this.core = core;
    this.loginListener = loginListener;
    this.msg = msg;
  }
  
  @Override
  public void run() {
    this.loginListener.onLoginFail(this.msg);
  }
}
