package cn.mibetia.supersdk.core2;

class BClosure26
  implements Runnable
{
  final SuperSdkCore this$0;
  
  BClosure26(SuperSdkCore core) {
    this.this$0 = core;
  }
  
  @Override
  public void run() {
    this.this$0.loginListener.onNoticeGameToSwitchAccount();
  }
}
