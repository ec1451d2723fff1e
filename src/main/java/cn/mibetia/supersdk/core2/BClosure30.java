package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

class BClosure30
  implements Runnable
{
  final SuperSdkCore core;
  final SuperPayListener val$listener;
  
  BClosure30(SuperSdkCore core, SuperPayListener listener) {
    this.core = core;
    this.val$listener = listener;
  }
  
  @Override
  public void run() {
    this.val$listener.onComplete();
  }
}
