/*
 * Outcome of SuperPlatform.init: no data on success, a message on failure.
 */
package cn.mibetia.supersdk.open;

public interface SuperInitListener {
    void onSuccess();

    void onFail(String message);
}
