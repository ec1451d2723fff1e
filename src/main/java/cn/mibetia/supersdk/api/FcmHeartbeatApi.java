/*
 * Requests an FcmResponse for a given protocol through BaseApi's unchanged request flow. Native
 * calls supply the log tag, parser, cipher choice, key and IV that the flow uses, as well as
 * deliverSuccess. Errors keep the base deliverError, so they reach the callback only when it is
 * non-null, and an empty message is replaced by the ResultCode text.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.FcmResponse;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.net.ResultCallback;
import cn.mibetia.supersdk.net.response.ResponseParser;

import com.bangcle.andJni.JniLib1576928520;

// Method bodies run in the native library; the trailing number selects the method.
public class FcmHeartbeatApi extends BaseApi<FcmResponse> {

    private static final String TAG = LogUtil
            .makeLogTag("FCMHeartbeatApi");

    public FcmHeartbeatApi(Context context, int protocol,
            ResultCallback<FcmResponse> callback) {
        super(context, protocol, callback);
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1576928520.cL(new Object[]{this, 37});
    }

    @Override
    protected ResponseParser<FcmResponse> getParser() {
        return (ResponseParser) JniLib1576928520.cL(new Object[]{this, 38});
    }

    @Override
    protected boolean isEncryptionEnabled() {
        // BaseApi.encrypt consults this on each request: true picks RSA and false picks AES.
        return JniLib1576928520.cZ(new Object[]{this, 39});
    }

    @Override
    protected String getKey() {
        return (String) JniLib1576928520.cL(new Object[]{this, 40});
    }

    @Override
    protected String getIv() {
        // BaseApi.request decrypts the reply with this value as the AES key.
        return (String) JniLib1576928520.cL(new Object[]{this, 41});
    }

    @Override
    protected void deliverSuccess(FcmResponse response) {
        JniLib1576928520.cV(new Object[]{this, response, 42});
    }
}
