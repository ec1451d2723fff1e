/*
 * Pay listener tied to a BClosure14. Each of its three outcomes passes this instance, any message
 * and a distinct fixed integer to JniLib1576928520.cV, with the parent reachable through the
 * parent field.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;

import com.bangcle.andJni.JniLib1576928520;

class BClosure14x1
  implements SuperPayListener
{
  final BClosure14 parent;
  
  BClosure14x1(BClosure14 outer) {
    this.parent = outer;
  }
  
  @Override
  public void onCancel() {
    JniLib1576928520.cV(new Object[] { this, 767 });
  }
  
  @Override
  public void onComplete() {
    JniLib1576928520.cV(new Object[] { this, 768 });
  }
  
  @Override
  public void onFail(String msg) {
    JniLib1576928520.cV(new Object[] { this, msg, 769 });
  }
}
