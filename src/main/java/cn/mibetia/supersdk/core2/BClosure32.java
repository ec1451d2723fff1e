/*
 * Runnable that reports a payment failure with the captured message to the captured
 * SuperPayListener, ignoring the stored core when it runs.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

class BClosure32
  implements Runnable
{
  final SuperSdkCore core;
  final SuperPayListener listener;
  final String msg;
  
  BClosure32(SuperSdkCore core, SuperPayListener listener, String msg) {
    this.core = core;
    this.listener = listener;
    this.msg = msg;
  }
  
  @Override
  public void run() {
    this.listener.onFail(this.msg);
  }
}
