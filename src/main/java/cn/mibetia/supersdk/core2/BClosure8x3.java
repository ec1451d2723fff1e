package cn.mibetia.supersdk.core2;

class BClosure8x3
  implements Runnable
{
  final BClosure8 this$1;
  final int val$code;
  
  BClosure8x3(BClosure8 outer, int code) {
    this.this$1 = outer;
    this.val$code = code;
  }
  
  @Override
  public void run() {
    this.this$1.listener.onFail(String.valueOf(this.val$code));
  }
}
