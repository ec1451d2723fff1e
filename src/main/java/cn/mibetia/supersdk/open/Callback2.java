/*
 * Generic callback like Callback, except that success goes to onFinished and failure carries only
 * a message.
 */
package cn.mibetia.supersdk.open;

public interface Callback2<T> {
    void onFinished(T t);

    void onFail(String msg);
}
