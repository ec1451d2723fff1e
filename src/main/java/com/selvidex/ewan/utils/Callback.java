/*
 * Generic single-method callback that hands one result value to its receiver.
 */
package com.selvidex.ewan.utils;

public interface Callback<T> {
    void callback(T obj);
}
