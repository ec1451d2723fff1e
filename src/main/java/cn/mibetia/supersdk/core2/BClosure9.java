/*
 * Dialog button listener that keeps an SDK core, a message string and a pay listener; each click
 * goes to JniLib1576928520.cV together with this, the dialog and the button index.
 */
package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;

import cn.mibetia.supersdk.open.SuperPayListener;

import com.bangcle.andJni.JniLib1576928520;

class BClosure9 implements DialogInterface.OnClickListener {
    final SuperSdkCore core;
    final String message;
    final SuperPayListener listener;

    BClosure9(SuperSdkCore superSdkCore, String str, SuperPayListener superPayListener) {
        this.core = superSdkCore;
        this.message = str;
        this.listener = superPayListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        JniLib1576928520.cV(new Object[]{this, dialogInterface, i, 801});
    }
}
