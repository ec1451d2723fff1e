/*
 * Runnable that opens a URL with an ACTION_VIEW intent for a result. If the intent is not
 * available, it instead shows an SDK dialog with the super_wechat_pay_fail message and a
 * super_close button.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.mibetia.supersdk.ui.view.SDKDialog;
import cn.mibetia.supersdk.util.IntentUtil;
import cn.mibetia.supersdk.util.ResourceUtil;

import com.bangcle.andJni.JniLib1576928520;

final class GClosure4 implements Runnable {
    final Activity activity;
    final int requestCode;
    final String url;

    GClosure4(String str, Activity activity, int i) {
        this.url = str;
        this.activity = activity;
        this.requestCode = i;
    }

    public void run() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        // The intent is started only when IntentUtil.isIntentAvailable returns true. The result
        // then comes back to the activity under requestCode.
        if (IntentUtil.isIntentAvailable(this.activity, intent)) {
            this.activity.startActivityForResult(intent, this.requestCode);
        } else {
            SDKDialog.showDialog(this.activity, ResourceUtil.getString(this.activity, "super_wechat_pay_fail"), ResourceUtil.getString(this.activity, "super_close"), new DialogInterface.OnClickListener() {
                // The dialog's button click runs natively with this, the dialog and the button
                // index.
                public void onClick(DialogInterface dialogInterface, int i) {
                    JniLib1576928520.cV(new Object[]{this, dialogInterface, i, 945});
                }
            });
        }
    }
}
