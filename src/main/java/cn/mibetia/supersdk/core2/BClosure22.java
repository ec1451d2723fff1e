/*
 * Dialog click handler holding only the core; each click sends itself, the dialog and the button
 * index to JniLib1576928520.cV.
 */
package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1576928520;

class BClosure22
  implements DialogInterface.OnClickListener
{
  final SuperSdkCore core;
  
  BClosure22(SuperSdkCore core) {
    this.core = core;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    JniLib1576928520.cV(new Object[] { this, dialog, which, 779 });
  }
}
