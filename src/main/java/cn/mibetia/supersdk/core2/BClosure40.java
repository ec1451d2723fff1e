/*
 * Dialog click handler keeping the core and an activity; each click passes itself, the dialog and
 * the button index to JniLib1576928520.cV.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1576928520;

class BClosure40
  implements DialogInterface.OnClickListener
{
  final SuperSdkCore core;
  final Activity activity;
  
  BClosure40(SuperSdkCore core, Activity activity) {
    this.core = core;
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    JniLib1576928520.cV(new Object[] { this, dialog, which, 789 });
  }
}
