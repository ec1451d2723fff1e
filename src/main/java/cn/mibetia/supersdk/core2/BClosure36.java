/*
 * Runnable that reports a failed role-bind-data query to the captured listener, always passing
 * null as the argument to queryFailed.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;

class BClosure36
  implements Runnable
{
  final SuperSdkCore core;
  final SuperQueryRoleBindDataListener listener;
  
  BClosure36(SuperSdkCore core, SuperQueryRoleBindDataListener listener) {
    this.core = core;
    this.listener = listener;
  }
  
  @Override
  public void run() {
    this.listener.queryFailed(null);
  }
}
