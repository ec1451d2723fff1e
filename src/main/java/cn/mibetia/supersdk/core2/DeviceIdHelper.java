/*
 * Fetches a DeviceIdInfo for a Context and reports it through a SimpleCallback; all three methods
 * run natively through JniLib1576928520.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.bean.DeviceIdInfo;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1576928520;

public class DeviceIdHelper {
    static final String TAG = LogUtil.makeLogTag("DeviceIdHelper");
    /**
     * Zero-length array used only as a shared monitor, for example by DClosure when it claims
     * callbackDone.
     */
    static final byte[] lock = new byte[0];
    /**
     * Set once a result has been handed to the callback. It is volatile so that threads reading it
     * see the latest write.
     */
    volatile boolean callbackDone;

    final void requestDeviceId(final Context context, final SimpleCallback<DeviceIdInfo> simpleCallback) {
        JniLib1576928520.cV(new Object[]{this, context, simpleCallback, 912});
    }

    public static void prefetch(Context context) {
        JniLib1576928520.cV(new Object[]{context, 913});
    }

    public void getDeviceId(final Context context, final SimpleCallback<DeviceIdInfo> simpleCallback) {
        JniLib1576928520.cV(new Object[]{this, context, simpleCallback, 911});
    }
}
