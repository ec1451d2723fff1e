package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.PayData;

class GClosure2x1 implements Runnable {
    final GClosure2 this$0;
    final PayData val$data;

    GClosure2x1(GClosure2 gClosure2, PayData payData) {
        this.this$0 = gClosure2;
        this.val$data = payData;
    }

    public void run() {
        this.this$0.val$callback.onSuccess(this.val$data);
    }
}
