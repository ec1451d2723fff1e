package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.api.ResultCallback;

final class FClosure4 implements Runnable {
    final ResultCallback val$callback;
    final Object val$data;

    FClosure4(ResultCallback resultCallback, Object obj) {
        this.val$callback = resultCallback;
        this.val$data = obj;
    }

    public void run() {
        this.val$callback.onSuccess(this.val$data);
    }
}
