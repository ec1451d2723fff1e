package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLoginListener;

class BClosure25
  implements Runnable
{
  final SuperSdkCore core;
  final SuperLoginListener val$loginListener;
  final String val$msg;
  
  BClosure25(SuperSdkCore core, SuperLoginListener loginListener, String msg) {
    this.core = core;
    this.val$loginListener = loginListener;
    this.val$msg = msg;
  }
  
  @Override
  public void run() {
    this.val$loginListener.onLoginFail(this.val$msg);
  }
}
