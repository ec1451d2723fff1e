/*
 * Runnable that delivers the captured SuperLogin as a login success to the core's loginListener,
 * reading that field only when it runs.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

class BClosure21
  implements Runnable
{
  final SuperSdkCore core;
  final SuperLogin login;
  
  BClosure21(SuperSdkCore core, SuperLogin login) {
    this.core = core;
    this.login = login;
  }
  
  @Override
  public void run() {
    this.core.loginListener.onLoginSuccess(this.login);
  }
}
