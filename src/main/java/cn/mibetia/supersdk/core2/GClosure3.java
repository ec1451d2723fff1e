package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.Intent;

final class GClosure3 implements Runnable {
    final Activity val$activity;
    final Intent val$intent;

    GClosure3(Activity activity, Intent intent) {
        this.val$activity = activity;
        this.val$intent = intent;
    }

    public void run() {
        this.val$activity.startActivity(this.val$intent);
    }
}
