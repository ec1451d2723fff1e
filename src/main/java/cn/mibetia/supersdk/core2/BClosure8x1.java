package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

class BClosure8x1
  implements Runnable
{
  final BClosure8 this$1;
  final SuperLogin val$login;
  
  BClosure8x1(BClosure8 outer, SuperLogin login) {
    this.this$1 = outer;
    this.val$login = login;
  }
  
  @Override
  public void run() {
    this.this$1.listener.onSuccess(this.val$login);
  }
}
