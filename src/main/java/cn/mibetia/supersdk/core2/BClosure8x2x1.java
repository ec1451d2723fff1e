/*
 * Runnable that fails the union login with the super_union_login_fail string, resolved against the
 * activity of the grandparent BClosure8.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.ResourceUtil;

class BClosure8x2x1
  implements Runnable
{
  final BClosure8x2 parent;
  
  BClosure8x2x1(BClosure8x2 outer) {
    this.parent = outer;
  }
  
  @Override
  public void run() {
    this.parent.parent.listener.onFail(ResourceUtil.getString(this.parent.parent.activity, "super_union_login_fail"));
  }
}
