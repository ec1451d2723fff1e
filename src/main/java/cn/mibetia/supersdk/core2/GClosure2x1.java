/*
 * Runnable that passes its stored PayData, unchanged, to the parent GClosure2's callback
 * onSuccess.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.PayData;

class GClosure2x1 implements Runnable {
    final GClosure2 parent;
    final PayData data;

    GClosure2x1(GClosure2 gClosure2, PayData payData) {
        this.parent = gClosure2;
        this.data = payData;
    }

    public void run() {
        this.parent.callback.onSuccess(this.data);
    }
}
