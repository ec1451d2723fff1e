/*
 * Runnable that fails the parent EClosure4's Callback2 with the message string it captured.
 */
package cn.mibetia.supersdk.core2;

class EClosure4x2 implements Runnable {
    final EClosure4 parent;
    final String msg;

    EClosure4x2(EClosure4 eClosure4, String str) {
        this.parent = eClosure4;
        this.msg = str;
    }

    public void run() {
        this.parent.callback.onFail(this.msg);
    }
}
