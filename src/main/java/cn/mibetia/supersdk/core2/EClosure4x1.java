/*
 * Runnable that completes the parent EClosure4's Callback2 with a null result.
 */
package cn.mibetia.supersdk.core2;

class EClosure4x1 implements Runnable {
    final EClosure4 parent;

    EClosure4x1(EClosure4 eClosure4) {
        this.parent = eClosure4;
    }

    public void run() {
        this.parent.callback.onFinished(null);
    }
}
