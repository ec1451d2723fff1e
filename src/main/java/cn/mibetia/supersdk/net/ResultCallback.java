/*
 * Generic network result callback: the parsed value on success, or an integer code and message on
 * error.
 */
package cn.mibetia.supersdk.net;

/**
 * 网络请求结果回调
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(int code, String msg);
}
