package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.AppContext;
import cn.mibetia.supersdk.util.ResourceUtil;

class EClosure5 implements Runnable {
    final FcmManager this$0;

    EClosure5(FcmManager fcmManager) {
        this.this$0 = fcmManager;
    }

    public void run() {
        this.this$0.pendingCallback.onFail(ResourceUtil.getString(AppContext.getContext(), "super_verify_fail"));
        this.this$0.pendingCallback = null;
    }
}
