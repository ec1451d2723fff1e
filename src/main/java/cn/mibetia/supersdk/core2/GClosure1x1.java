/*
 * Runnable that passes its stored PayListData, unchanged, to the parent GClosure's callback
 * onSuccess.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.PayListData;

class GClosure1x1 implements Runnable {
    final GClosure parent;
    final PayListData data;

    GClosure1x1(GClosure gClosure, PayListData payListData) {
        this.parent = gClosure;
        this.data = payListData;
    }

    public void run() {
        this.parent.callback.onSuccess(this.data);
    }
}
