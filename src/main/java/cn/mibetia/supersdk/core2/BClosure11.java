/*
 * Runnable that clears the given core's initPending flag; running it when already clear does
 * nothing.
 */
package cn.mibetia.supersdk.core2;

class BClosure11 implements Runnable {

    final SuperSdkCore core;

    BClosure11(SuperSdkCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        if (this.core.initPending) {
            this.core.initPending = false;
        }
    }
}
