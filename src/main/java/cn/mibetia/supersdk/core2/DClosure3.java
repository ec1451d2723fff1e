/*
 * Listener for the identifier SDK's OnSupport result. It holds the DeviceIdHelper, a
 * CountDownTimer and the callback of one request, and passes the support flag and IdSupplier,
 * along with this, to the native dispatcher.
 */
package cn.mibetia.supersdk.core2;

import android.os.CountDownTimer;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1576928520;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

class DClosure3 implements IIdentifierListener {
    final DeviceIdHelper deviceIdHelper;
    final CountDownTimer timer;
    final SimpleCallback callback;

    DClosure3(DeviceIdHelper deviceIdHelper, CountDownTimer countDownTimer, SimpleCallback simpleCallback) {
        this.deviceIdHelper = deviceIdHelper;
        this.timer = countDownTimer;
        this.callback = simpleCallback;
    }

    public void OnSupport(boolean flag, IdSupplier idSupplier) {
        JniLib1576928520.cV(new Object[]{this, flag, idSupplier, 910});
    }
}
