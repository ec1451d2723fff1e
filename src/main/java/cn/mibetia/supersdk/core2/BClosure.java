/*
 * Runnable that clears the given core's loginPending flag; running it when already clear does
 * nothing.
 */
package cn.mibetia.supersdk.core2;

class BClosure implements Runnable {

    final SuperSdkCore core;

    BClosure(SuperSdkCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        if (this.core.loginPending) {
            this.core.loginPending = false;
        }
    }
}
