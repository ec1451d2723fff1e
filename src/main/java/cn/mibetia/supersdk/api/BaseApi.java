/*
 * Runs one encrypted HTTP call for a protocol number and reports the outcome to a ResultCallback.
 * request checks the network, builds a URL-encoded body and encrypts it with getKey, and sends it
 * through HttpHelper to getUrl. It then decrypts the reply with getIv and hands non-empty JSON to
 * the parser from getParser. Each failure becomes a result code that goes through deliverErrorCode
 * to deliverError. Subclasses supply the log tag and parser, and may override the URL, key, IV,
 * cipher choice and delivery methods that request calls.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;
import android.text.TextUtils;

import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.store.DataManager;
import cn.mibetia.supersdk.net.ResultCallback;
import cn.mibetia.supersdk.net.UrlProvider;
import cn.mibetia.supersdk.net.response.ResponseParser;
import cn.mibetia.supersdk.status.ResultCode;
import cn.mibetia.supersdk.util.AesUtil;
import cn.mibetia.supersdk.util.HexUtil;
import cn.mibetia.supersdk.util.NetworkUtils;
import cn.mibetia.supersdk.util.RsaUtil;
import cn.mibetia.supersdk.util.ToastUtil;
import cn.mibetia.supersdk.util.http.HttpHelper;
import cn.mibetia.supersdk.util.http.RequestConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class BaseApi<T> {

    protected Context context;
    protected int protocol;

    protected ResultCallback<T> callback;

    public BaseApi(Context context, int protocol, ResultCallback<T> callback) {
        // Keeps the application context so the api does not hold on to an Activity; a null context
        // throws here.
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.protocol = protocol;
    }

    protected abstract String getLogTag();

    protected abstract ResponseParser<T> getParser();

    /**
     * The network call happens on the calling thread, since HttpHelper.execute returns the reply
     * directly.
     */
    public void request(Map<String, String> map) {
        if (!this.isNetworkAvailable()) {
            // Code 2000 means no network; nothing is built or sent.
            this.deliverErrorCode(2000);
        } else {
            try {
                String params = this.buildParams(map);
                String url = this.getUrl();
                LogUtil.i(this.getLogTag(), protocol + ": url: %s", url);

                RequestConfig request = this.createRequest(params, url);

                String jsonString;
                try {
                    String dataString = HttpHelper.execute(request);
                    jsonString = this.decrypt(dataString, this.getIv());
                } catch (IOException e) {
                    LogUtil.w(this.getLogTag(), protocol + ": onResponse error ", e);
                    // Code 2001 covers only IOExceptions thrown while executing the call or
                    // decrypting the reply.
                    this.deliverErrorCode(2001);
                    return;
                }

                // decrypt returns an empty string on failure, so an undecryptable reply ends here
                // as code 1000 rather than as an exception.
                if (TextUtils.isEmpty(jsonString)) {
                    this.deliverErrorCode(1000);
                } else {
                    this.parseResponse(jsonString);
                }
            } catch (Exception e) {
                // Every other failure ends as code 2003. That includes
                // UnsupportedEncodingException from buildParams, which is thrown outside the inner
                // try, a failing getKey or getIv, and parser exceptions.
                LogUtil.w(this.getLogTag(), protocol + ": request error ", e);
                this.deliverErrorCode(2003);
            }
        }
    }

    protected RequestConfig createRequest(String params, String url) {
        return new RequestConfig(url, params);
    }

    protected void parseResponse (String jsonString) {
        this.getParser().parse(jsonString);
    }

    protected void deliverSuccess(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    protected void deliverErrorCode(int resultCode) {
        this.deliverError(resultCode, ResultCode.getErrorMessage(
                context, resultCode));
    }

    protected void deliverError(int errorCode, String errorMsg) {
        if (callback != null) {
            // deliverErrorCode already supplies the ResultCode message, so this fallback only
            // matters for direct callers that pass an empty message.
            errorMsg = TextUtils.isEmpty(errorMsg) ? ResultCode.getErrorMessage(context, errorCode) : errorMsg;
            callback.onError(errorCode, errorMsg);
        }
    }

    protected String buildParams(Map<String, String> map)
            throws UnsupportedEncodingException {

        String paramsString = encodeParams(map);
        LogUtil.i(this.getLogTag(), protocol + ": Before : %s",
                paramsString);
        // If encryption fails, encrypt returns an empty string and the request is still sent with
        // that empty body.
        paramsString = encrypt(paramsString, this.getKey());
        LogUtil.d(this.getLogTag(), protocol + ": After : %s",
                paramsString);
        return paramsString;
    }

    // Shows a test-mode warning and always reports test mode as on.
    protected boolean isTestMode() {
        ToastUtil.show(this.context, this.getLogTag() + ": 数据测试模式,切记关掉!");
        return true;
    }

    protected String getUrl() {
        return UrlProvider.getUrl(context, protocol);
    }

    protected String getKey() {
        // A null global data or key info throws here, and request reports that as code 2003.
        return DataManager.getInstance().getGlobalData(context).getKeyInfo().getKey();
    }

    protected String getIv() {
        // Takes characters 16 to 31 of the hex string, which for a 32-character encoding is its
        // second half. A shorter encoding throws StringIndexOutOfBoundsException, which request
        // reports as code 2003.
        return HexUtil.encode(DataManager.getInstance().getInitData(context)
                .getSecret()).substring(16, 32);
    }

    protected String encodeParams(Map<String, String> params)
            throws UnsupportedEncodingException {
        String paramsString;

        // A null or empty map yields an empty body.
        if (params == null || params.isEmpty()) {
            paramsString = "";
        } else {
            StringBuilder builder = new StringBuilder();
            // Example: {a="x y", b=""} gives "a=x+y&b=". Values are URL-encoded as UTF-8 but keys
            // are not, an empty or null value leaves just "key=", and pairs follow the map's
            // iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(entry.getKey()).append("=");
                if (!TextUtils.isEmpty(entry.getValue()))
                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                builder.append("&");
            }
            // Drops the '&' appended after the last pair.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            paramsString = builder.toString();
        }
        return paramsString;
    }

    protected String encrypt(String src, String key) {
        String result;
        try {
            // The default, true, picks RSA; a subclass returning false gets AES with the same key
            // string.
            result = isEncryptionEnabled() ? RsaUtil.encrypt(src, key) : AesUtil.encrypt(src, key);
        } catch (Exception e) {
            LogUtil.w(this.getLogTag(), protocol + ": enc error: ", e);
            // A failure yields an empty string instead of an exception.
            result = "";
        }
        return result;
    }

    protected String decrypt(String src, String key) {
        String result;
        try {
            // Replies are always AES-decrypted, whatever isEncryptionEnabled returns.
            result = AesUtil.decrypt(src, key);
        } catch (Exception e) {
            LogUtil.w(this.getLogTag(), protocol + ": dec error: " + "src=" + src, e);
            result = "";
        }
        return result;
    }

    /**
     * Read by encrypt on each call, so an override switches the cipher for every request body.
     */
    protected boolean isEncryptionEnabled() {
        return true;
    }

    protected boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this.context);
    }
}
