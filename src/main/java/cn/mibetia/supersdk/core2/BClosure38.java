package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperCheckBindValidListener;

class BClosure38
  implements Runnable
{
  final SuperSdkCore this$0;
  final SuperCheckBindValidListener val$listener;
  
  BClosure38(SuperSdkCore core, SuperCheckBindValidListener listener) {
    this.this$0 = core;
    this.val$listener = listener;
  }
  
  @Override
  public void run() {
    this.val$listener.cancle();
  }
}
