/*
 * Runnable that reports a successful union login with the captured SuperLogin to the parent
 * BClosure8's listener.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogin;

class BClosure8x1
  implements Runnable
{
  final BClosure8 parent;
  final SuperLogin login;
  
  BClosure8x1(BClosure8 outer, SuperLogin login) {
    this.parent = outer;
    this.login = login;
  }
  
  @Override
  public void run() {
    this.parent.listener.onSuccess(this.login);
  }
}
