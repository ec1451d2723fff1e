/*
 * CountDownTimer tied to a DeviceIdHelper and a callback. The constructor passes the total time
 * and tick interval, in milliseconds as CountDownTimer expects, to super, and each tick and the
 * finish are handled natively.
 */
package cn.mibetia.supersdk.core2;

import android.os.CountDownTimer;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1576928520;

class DClosure2 extends CountDownTimer {
    final DeviceIdHelper deviceIdHelper;
    final SimpleCallback callback;

    DClosure2(DeviceIdHelper deviceIdHelper, long j, long j2, SimpleCallback simpleCallback) {
        super(j, j2);
        this.deviceIdHelper = deviceIdHelper;
        this.callback = simpleCallback;
    }

    public void onTick(long j) {
        JniLib1576928520.cV(new Object[]{this, j, 909});
    }

    public void onFinish() {
        JniLib1576928520.cV(new Object[]{this, 908});
    }
}
