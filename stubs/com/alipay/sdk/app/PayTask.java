/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the Alipay client SDK is not served by any registry).
 * It takes no payment: every payV2 call answers "6001" (user cancelled), i.e. unpaid.
 * Only a test may set resultStatus to another Alipay result code.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Result code every payV2 call answers; tests may set it. */
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "用户取消" : "");
        return result;
    }
}
