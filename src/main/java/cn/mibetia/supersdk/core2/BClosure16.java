/*
 * Wraps a game's SuperLogoutListener. Both the exit event and the exit-dialog event go to
 * JniLib1576928520.cV with this instance and a fixed integer per event, leaving the stored
 * listener reachable from there.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperLogoutListener;

import com.bangcle.andJni.JniLib1576928520;

class BClosure16
  implements SuperLogoutListener
{
  final SuperSdkCore core;
  final SuperLogoutListener listener;
  
  BClosure16(SuperSdkCore core, SuperLogoutListener listener) {
    this.core = core;
    this.listener = listener;
  }
  
  @Override
  public void onGameExit() {
    JniLib1576928520.cV(new Object[] { this, 775 });
  }
  
  @Override
  public void onGamePopExitDialog() {
    JniLib1576928520.cV(new Object[] { this, 776 });
  }
}
