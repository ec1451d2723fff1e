/*
 * Dialog click listener that holds an Activity; each click, together with this, the dialog and the
 * button index, is handled natively.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1576928520;

final class GClosure5 implements DialogInterface.OnClickListener {
    final Activity activity;

    GClosure5(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        JniLib1576928520.cV(new Object[]{this, dialogInterface, i, 946});
    }
}
