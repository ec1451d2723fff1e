package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

class BClosure8x1
  implements Runnable
{
  final BClosure8 parent;
  final SuperLogin val$login;
  
  BClosure8x1(BClosure8 outer, SuperLogin login) {
    this.parent = outer;
    this.val$login = login;
  }
  
  @Override
  public void run() {
    this.parent.listener.onSuccess(this.val$login);
  }
}
