package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

class BClosure28
  implements Runnable
{
  final SuperSdkCore this$0;
  final SuperLogin val$login;
  
  BClosure28(SuperSdkCore core, SuperLogin login) {
    this.this$0 = core;
    this.val$login = login;
  }
  
  @Override
  public void run() {
    this.this$0.loginListener.onSwitchAccountSuccess(this.val$login);
  }
}
