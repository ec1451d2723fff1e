/*
 * SuperInitListener bound to the core. A failure with its message and a success both go to
 * JniLib1576928520.cV with this instance and a per-event fixed integer.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperInitListener;

import com.bangcle.andJni.JniLib1576928520;

class BClosure3
  implements SuperInitListener
{
  final SuperSdkCore core;
  
  BClosure3(SuperSdkCore core) {
    this.core = core;
  }
  
  @Override
  public void onFail(String msg) {
    JniLib1576928520.cV(new Object[] { this, msg, 787 });
  }
  
  @Override
  public void onSuccess() {
    JniLib1576928520.cV(new Object[] { this, 788 });
  }
}
