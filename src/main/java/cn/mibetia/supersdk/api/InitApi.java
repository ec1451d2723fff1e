/*
 * Requests InitData for a given protocol. Like ActivateApi, it runs a native initializer from the
 * constructor and overrides every step the base flow would use with native calls, including the
 * log tag, parser, cipher choice, key, IV, URL and both deliveries. request also replaces
 * BaseApi.request entirely, so the base network check and result codes apply only if the native
 * body calls them.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.net.ResultCallback;
import cn.mibetia.supersdk.net.response.ResponseParser;

import com.bangcle.andJni.JniLib1576928520;

import java.util.Map;

// Method bodies run in the native library; the trailing number selects the method.
public class InitApi extends BaseApi<InitData> {

    private static final String TAG = LogUtil.makeLogTag("InitApi");

    private Map<String, String> map;

    private int retryTimes;

    private int retryDelay;

    public InitApi(Context context, int protocol,
            ResultCallback<InitData> callback) {
        super(context, protocol, callback);
        // Runs after the base constructor, so context, protocol and callback are set before the
        // native initializer with selector 58 runs.
        initialize();
    }

    private void initialize() {
        JniLib1576928520.cV(new Object[]{this, 58});
    }

    private void prepareState() {
        JniLib1576928520.cV(new Object[]{this, 59});
    }

    private String loadValue(int key) {
        return (String) JniLib1576928520.cL(new Object[]{this, key, 60});
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1576928520.cL(new Object[]{this, 49});
    }

    @Override
    protected ResponseParser<InitData> getParser() {
        return (ResponseParser) JniLib1576928520.cL(new Object[]{this, 50});
    }

    @Override
    protected boolean isEncryptionEnabled() {
        // In BaseApi.encrypt, true selects RsaUtil and false selects AesUtil.
        return JniLib1576928520.cZ(new Object[]{this, 51});
    }

    @Override
    protected String getKey() {
        return (String) JniLib1576928520.cL(new Object[]{this, 52});
    }

    @Override
    protected String getIv() {
        // BaseApi.request uses this value as the AES key for decrypting the reply.
        return (String) JniLib1576928520.cL(new Object[]{this, 53});
    }

    @Override
    protected void deliverError(int errorCode, String errorMsg) {
        // BaseApi.deliverErrorCode routes through this override as well, so the base callback null
        // check and empty-message fallback do not apply.
        JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 54});
    }

    @Override
    protected void deliverSuccess(InitData data) {
        JniLib1576928520.cV(new Object[]{this, data, 55});
    }

    @Override
    public void request(Map<String, String> map) {
        JniLib1576928520.cV(new Object[]{this, map, 56});
    }

    @Override
    protected String getUrl() {
        return (String) JniLib1576928520.cL(new Object[]{this, 57});
    }
}
