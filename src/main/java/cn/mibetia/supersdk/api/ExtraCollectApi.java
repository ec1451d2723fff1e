/*
 * Requests a CollectData result for a given protocol. Only the log tag and parser come from native
 * calls, so request runs BaseApi's flow unchanged. That flow covers the network check,
 * RSA-encrypted body keyed from global data, AES-decrypted reply, and error codes delivered
 * through the base deliverError with its null-callback check.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.CollectData;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.net.ResultCallback;
import cn.mibetia.supersdk.net.response.ResponseParser;

import com.bangcle.andJni.JniLib1576928520;

// Method bodies run in the native library; the trailing number selects the method.
public class ExtraCollectApi extends BaseApi<CollectData> {

    private static final String TAG = LogUtil.makeLogTag("ExtraCollectApi");

    public ExtraCollectApi(Context context, int protocol,
            ResultCallback<CollectData> callback) {
        super(context, protocol, callback);
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1576928520.cL(new Object[]{this, 23});
    }

    @Override
    protected ResponseParser<CollectData> getParser() {
        return (ResponseParser) JniLib1576928520.cL(new Object[]{this, 24});
    }
}
