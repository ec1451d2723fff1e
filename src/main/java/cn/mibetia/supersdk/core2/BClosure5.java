/*
 * SuperLoginListener that intercepts all five login events for the captured game listener and
 * activity. Each event passes this instance, its argument if it has one, and a distinct fixed
 * integer to JniLib1576928520.cV. The stored loginListener stays reachable through this instance.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;

import com.bangcle.andJni.JniLib1576928520;

class BClosure5
  implements SuperLoginListener
{
  final SuperSdkCore core;
  final Activity activity;
  final SuperLoginListener loginListener;
  
  BClosure5(SuperSdkCore core, Activity activity, SuperLoginListener loginListener) {
    this.core = core;
    this.activity = activity;
    this.loginListener = loginListener;
  }
  
  @Override
  public void onLoginCancel() {
    JniLib1576928520.cV(new Object[] { this, 793 });
  }
  
  @Override
  public void onLoginFail(String msg) {
    JniLib1576928520.cV(new Object[] { this, msg, 794 });
  }
  
  /**
   * Both onLoginSuccess and onSwitchAccountSuccess pass the SuperLogin through unchanged; only the
   * fixed integer tells the two apart.
   */
  @Override
  public void onLoginSuccess(SuperLogin login) {
    JniLib1576928520.cV(new Object[] { this, login, 795 });
  }
  
  @Override
  public void onNoticeGameToSwitchAccount() {
    JniLib1576928520.cV(new Object[] { this, 796 });
  }
  
  @Override
  public void onSwitchAccountSuccess(SuperLogin login) {
    JniLib1576928520.cV(new Object[] { this, login, 797 });
  }
}
