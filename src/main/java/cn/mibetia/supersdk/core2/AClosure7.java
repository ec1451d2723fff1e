/*
 * Packages an error delivery as a Runnable that calls onError on the stored callback, supplying a
 * default message when none was given.
 */
package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.status.ResultCode;
import cn.mibetia.supersdk.util.AppContext;

final class AClosure7 implements Runnable {
    final ResultCallback callback;
    final int errorCode;
    final String errorMessage;

    AClosure7(ResultCallback callback, int errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // A null or empty message falls back to the text ResultCode looks up for the code. For
        // example, NETWORK_ERR 103 with a null message reports that looked-up text instead.
        // AppContext supplies the Context, so the closure needs no Context field.
        String message = TextUtils.isEmpty(errorMessage)
                ? ResultCode.getErrorMessage(AppContext.getContext(), errorCode)
                : errorMessage;
        callback.onError(errorCode, message);
    }
}
