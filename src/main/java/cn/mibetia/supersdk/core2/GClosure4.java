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
    final Activity val$activity;
    final int val$requestCode;
    final String val$url;

    GClosure4(String str, Activity activity, int i) {
        this.val$url = str;
        this.val$activity = activity;
        this.val$requestCode = i;
    }

    public void run() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.val$url));
        if (IntentUtil.isIntentAvailable(this.val$activity, intent)) {
            this.val$activity.startActivityForResult(intent, this.val$requestCode);
        } else {
            SDKDialog.showDialog(this.val$activity, ResourceUtil.getString(this.val$activity, "super_wechat_pay_fail"), ResourceUtil.getString(this.val$activity, "super_close"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    JniLib1576928520.cV(new Object[]{this, dialogInterface, Integer.valueOf(i), 945});
                }
            });
        }
    }
}
