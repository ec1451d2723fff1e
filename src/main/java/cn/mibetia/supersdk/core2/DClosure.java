package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.LogUtil2;

class DClosure implements Runnable {
    final DeviceIdHelper deviceIdHelper;
    final Context val$context;
    final SimpleCallback val$callback;

    DClosure(DeviceIdHelper deviceIdHelper, Context context, SimpleCallback simpleCallback) {
        this.deviceIdHelper = deviceIdHelper;
        this.val$context = context;
        this.val$callback = simpleCallback;
    }

    public void run() {
        try {
            this.deviceIdHelper.requestDeviceId(this.val$context, this.val$callback);
        } catch (Throwable th) {
            LogUtil2.w(DeviceIdHelper.TAG, "getDeviceId: error", th);
            synchronized (DeviceIdHelper.lock) {
                if (this.deviceIdHelper.callbackDone) {
                    return;
                }
                this.deviceIdHelper.callbackDone = true;
            }
            if (this.val$callback != null) {
                this.val$callback.callback(null);
            }
        }
    }
}
