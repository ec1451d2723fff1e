/*
 * Runnable that calls bindCancel on the captured SuperRoleBindListener; the stored core is not
 * used when it runs.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperRoleBindListener;

class BClosure37
  implements Runnable
{
  final SuperSdkCore core;
  final SuperRoleBindListener listener;
  
  BClosure37(SuperSdkCore core, SuperRoleBindListener listener) {
    this.core = core;
    this.listener = listener;
  }
  
  @Override
  public void run() {
    this.listener.bindCancel();
  }
}
