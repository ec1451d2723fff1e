/*
 * Runnable that calls onNoticeGameToSwitchAccount on the core's loginListener, read when it runs.
 */
package cn.mibetia.supersdk.core2;

class BClosure26
  implements Runnable
{
  final SuperSdkCore core;
  
  BClosure26(SuperSdkCore core) {
    this.core = core;
  }
  
  @Override
  public void run() {
    this.core.loginListener.onNoticeGameToSwitchAccount();
  }
}
