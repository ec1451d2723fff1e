/*
 * Runnable that reports an error to the parent GClosure2's callback. When the given message is
 * null or empty, it uses the parent's Context to look up a ResultCode message.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.status.ResultCode;

import com.fennonex.ewan.utils.StringUtil;

class GClosure2x2 implements Runnable {
    final GClosure2 parent;
    final int code;
    final String message;

    GClosure2x2(GClosure2 gClosure2, int i, String str) {
        this.parent = gClosure2;
        this.code = i;
        this.message = str;
    }

    public void run() {
        this.parent.callback.onError(this.code, StringUtil.isEmpty(this.message) ? ResultCode.getErrorMessage(this.parent.context, this.code) : this.message);
    }
}
