package cn.mibetia.supersdk.core2;

class BClosure7
  implements Runnable
{
  final SuperSdkCore this$0;
  
  BClosure7(SuperSdkCore core) {
    this.this$0 = core;
  }
  
  @Override
  public void run() {
    if (this.this$0.loginPending) {
      this.this$0.loginPending = false;
    }
  }
}
