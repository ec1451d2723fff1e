/*
 * Runnable that reports an initialization failure with the captured message to the core's
 * initListener.
 */
package cn.mibetia.supersdk.core2;

class BClosure20
  implements Runnable
{
  final SuperSdkCore core;
  final String msg;
  
  BClosure20(SuperSdkCore core, String msg) {
    this.core = core;
    this.msg = msg;
  }
  
  @Override
  public void run() {
    this.core.initListener.onFail(this.msg);
  }
}
