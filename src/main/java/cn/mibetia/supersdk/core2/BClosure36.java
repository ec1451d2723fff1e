package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;

class BClosure36
  implements Runnable
{
  final SuperSdkCore this$0;
  final SuperQueryRoleBindDataListener val$listener;
  
  BClosure36(SuperSdkCore core, SuperQueryRoleBindDataListener listener) {
    this.this$0 = core;
    this.val$listener = listener;
  }
  
  @Override
  public void run() {
    this.val$listener.queryFailed(null);
  }
}
