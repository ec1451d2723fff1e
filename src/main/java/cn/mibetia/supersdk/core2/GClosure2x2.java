package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.status.ResultCode;
import cn.mibetia.supersdk.util.StringUtil2;

class GClosure2x2 implements Runnable {
    final GClosure2 parent;
    final int val$code;
    final String val$message;

    GClosure2x2(GClosure2 gClosure2, int i, String str) {
        this.parent = gClosure2;
        this.val$code = i;
        this.val$message = str;
    }

    public void run() {
        this.parent.val$callback.onError(this.val$code, StringUtil2.isEmpty(this.val$message) ? ResultCode.getErrorMessage(this.parent.val$context, this.val$code) : this.val$message);
    }
}
