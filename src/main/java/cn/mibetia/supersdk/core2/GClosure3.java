/*
 * Runnable that starts the stored Intent from the stored Activity; startActivity throws
 * ActivityNotFoundException if nothing handles it.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.Intent;

final class GClosure3 implements Runnable {
    final Activity activity;
    final Intent intent;

    GClosure3(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void run() {
        this.activity.startActivity(this.intent);
    }
}
