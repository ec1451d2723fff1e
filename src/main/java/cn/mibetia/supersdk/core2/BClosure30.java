/*
 * Runnable that signals payment completion to the captured SuperPayListener; run never reads the
 * stored core.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

class BClosure30
  implements Runnable
{
  final SuperSdkCore core;
  final SuperPayListener listener;
  
  BClosure30(SuperSdkCore core, SuperPayListener listener) {
    this.core = core;
    this.listener = listener;
  }
  
  @Override
  public void run() {
    this.listener.onComplete();
  }
}
