package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.PayListData;

class GClosure1x1 implements Runnable {
    final GClosure this$0;
    final PayListData val$data;

    GClosure1x1(GClosure gClosure, PayListData payListData) {
        this.this$0 = gClosure;
        this.val$data = payListData;
    }

    public void run() {
        this.this$0.val$callback.onSuccess(this.val$data);
    }
}
