/*
 * Runnable that reports successful initialization to the core's initListener, read when it runs.
 */
package cn.mibetia.supersdk.core2;

class BClosure19
  implements Runnable
{
  final SuperSdkCore core;
  
  BClosure19(SuperSdkCore core) {
    this.core = core;
  }
  
  @Override
  public void run() {
    this.core.initListener.onSuccess();
  }
}
