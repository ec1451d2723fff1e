/*
 * Runnable that clears the core's loginPending flag and writes nothing when the flag is already
 * false.
 */
package cn.mibetia.supersdk.core2;

class BClosure7
  implements Runnable
{
  final SuperSdkCore core;
  
  BClosure7(SuperSdkCore core) {
    this.core = core;
  }
  
  @Override
  public void run() {
    if (this.core.loginPending) {
      this.core.loginPending = false;
    }
  }
}
