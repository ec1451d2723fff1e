/*
 * Runnable that passes its stored object, unchanged and possibly null, to the callback's onSuccess
 * when run.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.api.ResultCallback;

final class FClosure4 implements Runnable {
    final ResultCallback callback;
    final Object data;

    FClosure4(ResultCallback resultCallback, Object obj) {
        this.callback = resultCallback;
        this.data = obj;
    }

    public void run() {
        this.callback.onSuccess(this.data);
    }
}
