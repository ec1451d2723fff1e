package cn.mibetia.supersdk.core2;

class BClosure19
  implements Runnable
{
  final SuperSdkCore this$0;
  
  BClosure19(SuperSdkCore core) {
    this.this$0 = core;
  }
  
  @Override
  public void run() {
    this.this$0.initListener.onSuccess();
  }
}
