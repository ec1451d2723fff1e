/*
 * Runnable that completes a Callback2 with a null result; it does not read the captured
 * FcmManager.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.Callback2;

class EClosure3 implements Runnable {
    final FcmManager fcmManager;
    final Callback2 callback;

    EClosure3(FcmManager fcmManager, Callback2 callback2) {
        this.fcmManager = fcmManager;
        this.callback = callback2;
    }

    public void run() {
        this.callback.onFinished(null);
    }
}
