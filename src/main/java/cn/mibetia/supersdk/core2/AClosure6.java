/*
 * Packages a success delivery as a Runnable: run hands the stored value to callback.onSuccess,
 * unchecked because the callback is raw-typed.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ResultCallback;

final class AClosure6 implements Runnable {
    final ResultCallback callback;
    final Object value;

    AClosure6(ResultCallback callback, Object value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.onSuccess(value);
    }
}
