/*
 * Dialog click handler tied to a BClosure8 that forwards itself, the dialog and the button index
 * to JniLib1576928520.cV; BClosure8x2x1 reaches BClosure8 through its parent.
 */
package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1576928520;

class BClosure8x2
  implements DialogInterface.OnClickListener
{
  final BClosure8 parent;
  
  BClosure8x2(BClosure8 outer) {
    this.parent = outer;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    JniLib1576928520.cV(new Object[] { this, dialog, which, 798 });
  }
}
