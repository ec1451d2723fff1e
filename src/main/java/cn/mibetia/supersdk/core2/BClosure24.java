/*
 * Runnable that tells the core's loginListener, as read at run time, that the login was cancelled.
 */
package cn.mibetia.supersdk.core2;

class BClosure24
  implements Runnable
{
  final SuperSdkCore core;
  
  BClosure24(SuperSdkCore core) {
    this.core = core;
  }
  
  @Override
  public void run() {
    this.core.loginListener.onLoginCancel();
  }
}
