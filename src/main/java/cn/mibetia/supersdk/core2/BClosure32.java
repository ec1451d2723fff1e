package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

class BClosure32
  implements Runnable
{
  final SuperSdkCore core;
  final SuperPayListener val$listener;
  final String val$msg;
  
  BClosure32(SuperSdkCore core, SuperPayListener listener, String msg) {
    this.core = core;
    this.val$listener = listener;
    this.val$msg = msg;
  }
  
  @Override
  public void run() {
    this.val$listener.onFail(this.val$msg);
  }
}
