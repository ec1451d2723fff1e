package cn.mibetia.supersdk.core2;

class EClosure4x1 implements Runnable {
    final EClosure4 this$1;

    EClosure4x1(EClosure4 eClosure4) {
        this.this$1 = eClosure4;
    }

    public void run() {
        this.this$1.val$callback.onFinished(null);
    }
}
