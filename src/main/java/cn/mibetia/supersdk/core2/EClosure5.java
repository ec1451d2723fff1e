/*
 * Runnable that fails FcmManager's pending callback with the localized super_verify_fail string,
 * then clears it.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.AppContext;
import cn.mibetia.supersdk.util.ResourceUtil;

class EClosure5 implements Runnable {
    final FcmManager fcmManager;

    EClosure5(FcmManager fcmManager) {
        this.fcmManager = fcmManager;
    }

    public void run() {
        this.fcmManager.pendingCallback.onFail(ResourceUtil.getString(AppContext.getContext(), "super_verify_fail"));
        // Clearing the field drops the reference once the failure has been delivered.
        this.fcmManager.pendingCallback = null;
    }
}
