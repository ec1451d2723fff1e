package cn.mibetia.supersdk.core2;

class BClosure20
  implements Runnable
{
  final SuperSdkCore this$0;
  final String val$msg;
  
  BClosure20(SuperSdkCore core, String msg) {
    this.this$0 = core;
    this.val$msg = msg;
  }
  
  @Override
  public void run() {
    this.this$0.initListener.onFail(this.val$msg);
  }
}
