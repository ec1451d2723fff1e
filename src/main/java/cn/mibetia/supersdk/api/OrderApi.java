/*
 * Requests PayData for a given protocol and order number. The constructor records whether payment
 * is enabled for the given context. request, the order check, polling and order query all run as
 * native calls. Two package-visible static methods let other code in this package read that flag
 * and trigger queryOrder on a given instance.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.PayData;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.net.ResultCallback;
import cn.mibetia.supersdk.net.response.ResponseParser;
import cn.mibetia.supersdk.util.AppContext;

import com.bangcle.andJni.JniLib1576928520;

import java.util.Map;

// Method bodies run in the native library; the trailing number selects the method.
public class OrderApi extends BaseApi<PayData> {

    private String orderNumber;

    private static final String TAG = LogUtil.makeLogTag("OrderApi");

    private boolean payEnabled;

    /**
     * Lets other code in this package read the private flag captured at construction.
     */
    static boolean access$4100(OrderApi api) {
        return api.payEnabled;
    }

    /**
     * Lets other code in this package run the private queryOrder on the given instance.
     */
    static void access$5000(OrderApi api) {
        api.queryOrder();
    }

    public OrderApi(Context context, int protocol, String orderNumber,
            ResultCallback<PayData> callback) {
        super(context, protocol, callback);
        this.orderNumber = orderNumber;

        // Evaluated once, using the context passed in rather than the application context that
        // BaseApi keeps; no Java code in this class recomputes it.
        payEnabled = AppContext.isPayEnabled(context);
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1576928520.cL(new Object[]{this, 63});
    }

    @Override
    protected ResponseParser<PayData> getParser() {
        return (ResponseParser) JniLib1576928520.cL(new Object[]{this, 64});
    }

    @Override
    public void request(Map<String, String> map) {
        JniLib1576928520.cV(new Object[]{this, map, 65});
    }

    private boolean isOrderValid() {
        return JniLib1576928520.cZ(new Object[]{this, 66});
    }

    private void startPolling() {
        JniLib1576928520.cV(new Object[]{this, 67});
    }

    private void queryOrder() {
        JniLib1576928520.cV(new Object[]{this, 68});
    }
}
