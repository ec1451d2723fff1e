/*
 * Requests a ConfigData result for a given protocol by extending BaseApi and overriding nearly
 * every step with native calls. The constructor runs a native initializer. The log tag, parser,
 * cipher choice, key, IV, URL, request and both deliveries are all replaced. Because request
 * itself is overridden, BaseApi's network check, encryption and error-code flow run only if the
 * native body calls into them.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.ConfigData;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.net.ResultCallback;
import cn.mibetia.supersdk.net.response.ResponseParser;

import com.bangcle.andJni.JniLib1576928520;

import java.util.Map;

// Method bodies run in the native library; the trailing number selects the method.
public class ActivateApi extends BaseApi<ConfigData> {

    private static final String TAG = LogUtil.makeLogTag("ActivateApi");

    private Map<String, String> map;

    private int retryTimes;

    private int retryDelay;

    public ActivateApi(Context context, int protocol,
            ResultCallback<ConfigData> callback) {
        super(context, protocol, callback);
        // Runs after the base constructor, so context, protocol and callback are already set when
        // the native initializer with selector 11 executes.
        initialize();
    }

    private void initialize() {
        JniLib1576928520.cV(new Object[]{this, 11});
    }

    private String loadValue(int key) {
        return (String) JniLib1576928520.cL(new Object[]{this, key, 12});
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1576928520.cL(new Object[]{this, 2});
    }

    @Override
    protected ResponseParser<ConfigData> getParser() {
        return (ResponseParser) JniLib1576928520.cL(new Object[]{this, 3});
    }

    @Override
    protected boolean isEncryptionEnabled() {
        // In BaseApi.encrypt, true selects RsaUtil and false selects AesUtil for the request body.
        return JniLib1576928520.cZ(new Object[]{this, 4});
    }

    @Override
    protected String getKey() {
        return (String) JniLib1576928520.cL(new Object[]{this, 5});
    }

    @Override
    protected String getIv() {
        // BaseApi.request passes this value as the AES key when decrypting the reply.
        return (String) JniLib1576928520.cL(new Object[]{this, 6});
    }

    @Override
    protected void deliverError(int errorCode, String errorMsg) {
        // BaseApi.deliverErrorCode also routes through this override, so the base callback null
        // check and empty-message fallback do not apply.
        JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 7});
    }

    @Override
    protected void deliverSuccess(ConfigData data) {
        JniLib1576928520.cV(new Object[]{this, data, 8});
    }

    @Override
    public void request(Map<String, String> map) {
        JniLib1576928520.cV(new Object[]{this, map, 9});
    }

    @Override
    protected String getUrl() {
        return (String) JniLib1576928520.cL(new Object[]{this, 10});
    }
}
