/*
 * Singleton that repeatedly requests an FCM heartbeat check and keeps state shared with its helper
 * closures. run loops, issuing NetworkApi.checkFcmHeartbeat on each pass until stopRequested is
 * true, and keeps running true while inside the loop. Heartbeat replies, start, stop, init,
 * verification events and the other public methods run natively through JniLib1576928520. The
 * static access$ methods let other classes set threshold, read the last heartbeat time, apply an
 * FCMInfo and read TAG, while pendingCallback holds the caller's Callback2, which EClosure5 fails
 * and clears.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.api.NetworkApi;
import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.FCMInfo;
import cn.mibetia.supersdk.bean.FcmResponse;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.Callback2;
import cn.mibetia.supersdk.util.AppContext;

import com.bangcle.andJni.JniLib1576928520;

public class FcmManager implements Runnable {
    private static FcmManager instance = null;
    private static final byte[] lock = new byte[0];
    private static final String TAG = LogUtil.makeLogTag("FCMManager");
    /**
     * Caller waiting for a verification outcome. It is package-visible so that EClosure5 can fail
     * it and then set it to null.
     */
    Callback2<Void> pendingCallback;
    /**
     * Read at the end of each pass in run; once true, the loop exits after the request of that
     * pass has been issued.
     */
    private boolean stopRequested;
    private boolean running;
    /**
     * Written through access$4100, which also returns the value it stores.
     */
    private float threshold;
    private Thread worker;

    static float access$4100(FcmManager fcmManager, float f) {
        fcmManager.threshold = f;
        return f;
    }

    static long access$5000(FcmManager fcmManager) {
        return fcmManager.getLastHeartbeatTime();
    }

    static void access$5800(FcmManager fcmManager, FCMInfo fCMInfo, boolean z) {
        fcmManager.applyFcmInfo(fCMInfo, z);
    }

    static String access$6000() {
        return TAG;
    }

    private FcmManager() {
    }

    /**
     * Because the loop is a do-while, at least one heartbeat request is sent even if stopRequested
     * is already true when run starts.
     */
    public void run() {
        do {
            this.running = true;
            LogUtil.d(TAG, "checkFCMHeartbeat...");
            NetworkApi.checkFcmHeartbeat(AppContext.getContext(), new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleSuccess((FcmResponse) obj);
                }

                public void handleSuccess(FcmResponse fcmResponse) {
                    JniLib1576928520.cV(new Object[]{this, fcmResponse, 914});
                }

                @Override
                public void onError(int i, String str) {
                    JniLib1576928520.cV(new Object[]{this, i, str, 915});
                }
            });
        } while (!this.stopRequested);
        // running stays true for every pass and turns false only after the loop has exited.
        this.running = false;
        LogUtil.w(TAG, "FCMManager: stopped");
    }

    private void applyFcmInfo(FCMInfo fCMInfo, boolean z) {
        JniLib1576928520.cV(new Object[]{this, fCMInfo, z, 928});
    }

    public static FcmManager getInstance() {
        return (FcmManager) JniLib1576928520.cL(new Object[]{929});
    }

    private long getLastHeartbeatTime() {
        return JniLib1576928520.cJ(new Object[]{this, 930});
    }

    public void startChecking(Context context, float f, Callback2<Void> callback2) {
        JniLib1576928520.cV(new Object[]{this, context, f, callback2, 920});
    }

    public void onFcmInfo(FCMInfo fCMInfo) {
        JniLib1576928520.cV(new Object[]{this, fCMInfo, 921});
    }

    public void onVerified(VerifyResult verifyResult) {
        JniLib1576928520.cV(new Object[]{this, verifyResult, 922});
    }

    public boolean isRunning() {
        return JniLib1576928520.cZ(new Object[]{this, 923});
    }

    public void onVerifyFailed(VerifyResult verifyResult) {
        JniLib1576928520.cV(new Object[]{this, verifyResult, 924});
    }

    public void start() {
        JniLib1576928520.cV(new Object[]{this, 925});
    }

    public void stop() {
        JniLib1576928520.cV(new Object[]{this, 926});
    }

    public void init(Context context) {
        JniLib1576928520.cV(new Object[]{this, context, 927});
    }
}
