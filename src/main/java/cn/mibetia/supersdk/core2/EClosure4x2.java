package cn.mibetia.supersdk.core2;

class EClosure4x2 implements Runnable {
    final EClosure4 this$1;
    final String val$msg;

    EClosure4x2(EClosure4 eClosure4, String str) {
        this.this$1 = eClosure4;
        this.val$msg = str;
    }

    public void run() {
        this.this$1.val$callback.onFail(this.val$msg);
    }
}
