/*
 * Requests a RoleInfo result for a given protocol. Only the log tag and parser come from native
 * calls, so request runs BaseApi's flow unchanged. That flow covers the network check,
 * RSA-encrypted body keyed from global data, AES-decrypted reply, and error codes delivered
 * through the base deliverError.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.RoleInfo;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.net.ResultCallback;
import cn.mibetia.supersdk.net.response.ResponseParser;

import com.bangcle.andJni.JniLib1576928520;

// Method bodies run in the native library; the trailing number selects the method.
public class GetCodeApi extends BaseApi<RoleInfo> {

    private static final String TAG = LogUtil.makeLogTag("GetCodeApi");

    public GetCodeApi(Context context, int protocol,
            ResultCallback<RoleInfo> callback) {
        super(context, protocol, callback);
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1576928520.cL(new Object[]{this, 45});
    }

    @Override
    protected ResponseParser<RoleInfo> getParser() {
        return (ResponseParser) JniLib1576928520.cL(new Object[]{this, 46});
    }
}
