/*
 * Runnable that calls cancle on the captured SuperCheckBindValidListener; run does not touch the
 * stored core.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperCheckBindValidListener;

class BClosure38
  implements Runnable
{
  final SuperSdkCore core;
  final SuperCheckBindValidListener listener;
  
  BClosure38(SuperSdkCore core, SuperCheckBindValidListener listener) {
    this.core = core;
    this.listener = listener;
  }
  
  @Override
  public void run() {
    this.listener.cancle();
  }
}
