package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.status.ResultCode;
import cn.mibetia.supersdk.util.StringUtil2;

class GClosure1x2 implements Runnable {
    final GClosure parent;
    final int val$code;
    final String val$message;

    GClosure1x2(GClosure gClosure, int i, String str) {
        this.parent = gClosure;
        this.val$code = i;
        this.val$message = str;
    }

    public void run() {
        this.parent.val$callback.onError(this.val$code, StringUtil2.isEmpty(this.val$message) ? ResultCode.getErrorMessage(this.parent.val$context, this.val$code) : this.val$message);
    }
}
