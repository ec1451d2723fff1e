/*
 * Runnable that asks a DeviceIdHelper for the device id and, if that request throws, hands the
 * callback one null result instead.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.open.SimpleCallback;

class DClosure implements Runnable {
    final DeviceIdHelper deviceIdHelper;
    final Context context;
    final SimpleCallback callback;

    DClosure(DeviceIdHelper deviceIdHelper, Context context, SimpleCallback simpleCallback) {
        this.deviceIdHelper = deviceIdHelper;
        this.context = context;
        this.callback = simpleCallback;
    }

    public void run() {
        try {
            this.deviceIdHelper.requestDeviceId(this.context, this.callback);
        } catch (Throwable th) {
            LogUtil.w(DeviceIdHelper.TAG, "getDeviceId: error", th);
            // Under the shared DeviceIdHelper.lock, return at once if callbackDone is already
            // true, because a result has already been claimed. Otherwise set it, so this path
            // delivers at most one result.
            synchronized (DeviceIdHelper.lock) {
                if (this.deviceIdHelper.callbackDone) {
                    return;
                }
                this.deviceIdHelper.callbackDone = true;
            }
            // A null callback is allowed here, and callbackDone stays set either way.
            if (this.callback != null) {
                this.callback.callback(null);
            }
        }
    }
}
