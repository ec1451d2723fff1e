/*
 * Runs an Alipay app payment for the given order string and reports the outcome through
 * AlipayResultCallBack. doPay starts a new thread for the blocking PayTask.payV2 call and then
 * posts the resultStatus value back to the activity's UI thread. There, handleResult maps the
 * value to exactly one of onSuccess, onDealing, onCancel or onError, and onComplete always
 * follows.
 */
package com.ellelix.zcgamesdk.plugin.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝App支付：在子线程调起支付宝，结果回到主线程
 */
public class Alipay {

    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_DEALING = "8000";
    private static final String STATUS_UNKNOWN = "6004";
    private static final String STATUS_CANCEL = "6001";
    private static final String STATUS_NETWORK = "6002";
    private static final String STATUS_FAIL = "4000";

    private final Activity activity;
    private final String payParam;
    private final AlipayResultCallBack callBack;

    public Alipay(Activity activity, String payParam, AlipayResultCallBack callBack) {
        this.activity = activity;
        this.payParam = payParam;
        this.callBack = callBack;
    }

    public void doPay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(payParam, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result map, or one without resultStatus, passes null on; null
                        // matches no constant, so it ends in onError(1).
                        handleResult(result == null ? null : result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    private void handleResult(String status) {
        if (STATUS_SUCCESS.equals(status)) {
            callBack.onSuccess();
        } else if (STATUS_DEALING.equals(status) || STATUS_UNKNOWN.equals(status)) {
            callBack.onDealing();
        } else if (STATUS_CANCEL.equals(status)) {
            callBack.onCancel();
        } else if (STATUS_NETWORK.equals(status)) {
            callBack.onError(3);
        } else if (STATUS_FAIL.equals(status)) {
            callBack.onError(2);
        } else {
            callBack.onError(1);
        }
        // onComplete runs after whichever branch fired, so shared cleanup belongs there.
        callBack.onComplete();
    }

    public interface AlipayResultCallBack {
        void onDealing();

        /**
         * @param error_code 1 结果解析错误，2 支付失败，3 网络错误
         */
        void onError(int error_code);

        void onCancel();

        void onSuccess();

        void onComplete();
    }
}
