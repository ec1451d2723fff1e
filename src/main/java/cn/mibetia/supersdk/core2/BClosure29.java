/*
 * Dialog click handler that keeps only the core and forwards each click, with the dialog and
 * button index, to JniLib1576928520.cV.
 */
package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1576928520;

class BClosure29
  implements DialogInterface.OnClickListener
{
  final SuperSdkCore core;
  
  BClosure29(SuperSdkCore core) {
    this.core = core;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    JniLib1576928520.cV(new Object[] { this, dialog, which, 782 });
  }
}
