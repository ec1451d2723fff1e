package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.status.ResultCode;
import cn.mibetia.supersdk.util.AppContext;

final class FClosure5 implements Runnable {
    final ResultCallback val$callback;
    final int val$code;
    final String val$message;

    FClosure5(ResultCallback resultCallback, int i, String str) {
        this.val$callback = resultCallback;
        this.val$code = i;
        this.val$message = str;
    }

    public void run() {
        this.val$callback.onError(this.val$code, TextUtils.isEmpty(this.val$message) ? ResultCode.getErrorMessage(AppContext.getContext(), this.val$code) : this.val$message);
    }
}
