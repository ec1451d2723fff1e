package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.ResourceUtil;

class BClosure8x2x1
  implements Runnable
{
  final BClosure8x2 this$2;
  
  BClosure8x2x1(BClosure8x2 outer) {
    this.this$2 = outer;
  }
  
  @Override
  public void run() {
    this.this$2.this$1.listener.onFail(ResourceUtil.getString(this.this$2.this$1.activity, "super_union_login_fail"));
  }
}
