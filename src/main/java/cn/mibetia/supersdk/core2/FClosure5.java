/*
 * Runnable that reports an error code to a ResultCallback. When no message was given, it
 * substitutes one looked up from ResultCode.
 */
package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.status.ResultCode;
import cn.mibetia.supersdk.util.AppContext;

final class FClosure5 implements Runnable {
    final ResultCallback callback;
    final int code;
    final String message;

    FClosure5(ResultCallback resultCallback, int i, String str) {
        this.callback = resultCallback;
        this.code = i;
        this.message = str;
    }

    public void run() {
        // TextUtils.isEmpty covers both null and "". For example, code 5 with message "" sends
        // ResultCode.getErrorMessage(context, 5), while a non-empty message passes through
        // unchanged.
        this.callback.onError(this.code, TextUtils.isEmpty(this.message) ? ResultCode.getErrorMessage(AppContext.getContext(), this.code) : this.message);
    }
}
