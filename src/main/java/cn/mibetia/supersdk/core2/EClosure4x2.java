package cn.mibetia.supersdk.core2;

class EClosure4x2 implements Runnable {
    final EClosure4 parent;
    final String val$msg;

    EClosure4x2(EClosure4 eClosure4, String str) {
        this.parent = eClosure4;
        this.val$msg = str;
    }

    public void run() {
        this.parent.val$callback.onFail(this.val$msg);
    }
}
