/*
 * Requests an FcmResponse for a given protocol, with a retry flag fixed by the constructor
 * argument. The log tag, parser, cipher choice, key, IV, both deliveries and request itself are
 * overridden by native calls. BaseApi's request flow therefore runs only if the native body calls
 * it. getUrl is not overridden, so any call to it resolves through UrlProvider with this protocol.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.FcmResponse;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.net.ResultCallback;
import cn.mibetia.supersdk.net.response.ResponseParser;

import com.bangcle.andJni.JniLib1576928520;

import java.util.Map;

// Method bodies run in the native library; the trailing number selects the method.
public class FcmApi extends BaseApi<FcmResponse> {

    private static final String TAG = LogUtil.makeLogTag("FCMApi");

    private static final int MAX_RETRY_COUNT = 3;

    private static final int RETRY_INTERVAL = 10;

    private Map<String, String> map;

    private boolean needRetry;

    private int retryDelay;

    public FcmApi(Context context, int protocol, boolean needRetry,
            ResultCallback<FcmResponse> callback) {
        super(context, protocol, callback);
        this.needRetry = needRetry;
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1576928520.cL(new Object[]{this, 27});
    }

    @Override
    protected ResponseParser<FcmResponse> getParser() {
        return (ResponseParser) JniLib1576928520.cL(new Object[]{this, 28});
    }

    @Override
    protected boolean isEncryptionEnabled() {
        // Read by BaseApi.encrypt: true selects RSA and false selects AES for the body.
        return JniLib1576928520.cZ(new Object[]{this, 29});
    }

    @Override
    protected String getKey() {
        return (String) JniLib1576928520.cL(new Object[]{this, 30});
    }

    @Override
    protected String getIv() {
        // BaseApi.request passes this value as the AES key for the reply.
        return (String) JniLib1576928520.cL(new Object[]{this, 31});
    }

    @Override
    protected void deliverError(int errorCode, String errorMsg) {
        // Codes raised through BaseApi.deliverErrorCode also land here, bypassing the base null
        // check and message fallback.
        JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 32});
    }

    @Override
    protected void deliverSuccess(FcmResponse response) {
        JniLib1576928520.cV(new Object[]{this, response, 33});
    }

    @Override
    public void request(Map<String, String> map) {
        JniLib1576928520.cV(new Object[]{this, map, 34});
    }
}
