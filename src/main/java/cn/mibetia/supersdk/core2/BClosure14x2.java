/*
 * Dialog click handler tied to a BClosure14. It keeps the error code and message of a failed
 * request and forwards the dialog and clicked button index to JniLib1576928520.cV.
 */
package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1576928520;

class BClosure14x2
  implements DialogInterface.OnClickListener
{
  final BClosure14 parent;
  final int code;
  final String msg;
  
  BClosure14x2(BClosure14 outer, int code, String msg) {
    this.parent = outer;
    this.code = code;
    this.msg = msg;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    JniLib1576928520.cV(new Object[] { this, dialog, which, 770 });
  }
}
