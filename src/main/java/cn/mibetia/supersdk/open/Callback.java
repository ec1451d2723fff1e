/*
 * Generic result callback: a value on success, or an integer code and message on failure.
 */
package cn.mibetia.supersdk.open;

public interface Callback<T> {
    void onSuccess(T t);

    void onFail(int code, String msg);
}
