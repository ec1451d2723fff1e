/*
 * Runnable that calls the static UpdateManager.finishCallback with null, so that field must be set
 * before this runs.
 */
package cn.mibetia.supersdk.core2;

class LClosure2 implements Runnable {
  final UpdateManager updateManager;

  LClosure2(UpdateManager updateManager) {
    this.updateManager = updateManager;
  }
  
  @Override
  public void run() {
    UpdateManager.finishCallback.callback(null);
  }
}
