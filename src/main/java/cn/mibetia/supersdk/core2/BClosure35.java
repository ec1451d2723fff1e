/*
 * Runnable that calls onGameExit on the captured SuperLogoutListener; the core is held but not
 * read by run.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogoutListener;

class BClosure35
  implements Runnable
{
  final SuperSdkCore core;
  final SuperLogoutListener listener;
  
  BClosure35(SuperSdkCore core, SuperLogoutListener listener) {
    this.core = core;
    this.listener = listener;
  }
  
  @Override
  public void run() {
    this.listener.onGameExit();
  }
}
