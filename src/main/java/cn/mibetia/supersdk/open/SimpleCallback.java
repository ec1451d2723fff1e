/*
 * Generic one-method callback that delivers a single value, with no separate failure path.
 */
package cn.mibetia.supersdk.open;

public interface SimpleCallback<T> {
    void callback(T t);
}
