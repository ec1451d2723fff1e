/*
 * Runnable that captures an activity, init info and init listener and, when run, starts the core's
 * private initInternal with them through the access$5800 bridge.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperInitListener;

class BClosure12 implements Runnable {

    final SuperSdkCore core;
    final Activity activity;
    final InitInfo initInfo;
    final SuperInitListener listener;

    BClosure12(SuperSdkCore core, Activity activity, InitInfo initInfo,
        SuperInitListener superInitListener) {
        this.core = core;
        this.activity = activity;
        this.initInfo = initInfo;
        this.listener = superInitListener;
    }

    @Override
    public void run() {
        // Arguments go through unchanged, null included, on whichever thread executes this
        // Runnable.
        SuperSdkCore.access$5800(this.core, this.activity, this.initInfo, this.listener);
    }
}
