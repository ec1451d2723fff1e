/*
 * Requests a UserInfo2 result for a given protocol. Only the log tag and parser come from native
 * calls, so request runs BaseApi's flow unchanged. That flow covers the network check,
 * RSA-encrypted body keyed from global data, AES-decrypted reply, and error codes sent to the
 * callback through the base deliverError.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.UserInfo2;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.net.ResultCallback;
import cn.mibetia.supersdk.net.response.ResponseParser;

import com.bangcle.andJni.JniLib1576928520;

// Method bodies run in the native library; the trailing number selects the method.
public class ConvertUserApi extends BaseApi<UserInfo2> {

    private static final String TAG = LogUtil.makeLogTag("ConvertUserApi");

    public ConvertUserApi(Context context, int protocol,
            ResultCallback<UserInfo2> callback) {
        super(context, protocol, callback);
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1576928520.cL(new Object[]{this, 19});
    }

    @Override
    protected ResponseParser<UserInfo2> getParser() {
        return (ResponseParser) JniLib1576928520.cL(new Object[]{this, 20});
    }
}
