/*
 * Callback holding the core and a SuperLogin that forwards its payload, cast to Void, with this
 * instance to JniLib1576928520.cV.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperLogin;

import com.bangcle.andJni.JniLib1576928520;

class BClosure2
  implements SimpleCallback
{
  final SuperSdkCore core;
  final SuperLogin login;
  
  BClosure2(SuperSdkCore core, SuperLogin login) {
    this.core = core;
    this.login = login;
  }
  
  /**
   * Because Void has no instances, only null passes this cast, and any other object throws
   * ClassCastException.
   */
  @Override
  public void callback(Object data) {
    handleLoginResult((Void)data);
  }
  
  public void handleLoginResult(Void result)
  {
    JniLib1576928520.cV(new Object[] { this, result, 783 });
  }
}
