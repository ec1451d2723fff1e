/*
 * Receives a parsed response: an untyped data object on success, or an error code and message.
 */
package cn.mibetia.supersdk.net.response;

/**
 * 响应解析结果
 */
public interface ResponseListener {
    void onSuccess(Object data);

    void onError(int errorCode, String errorMsg);
}
