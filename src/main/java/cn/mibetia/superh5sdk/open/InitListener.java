/*
 * Callback for an initialisation result: an InitInfo on success, or a message on failure.
 */
package cn.mibetia.superh5sdk.open;

public interface InitListener {
    void onSuccess(InitInfo initInfo);

    void onFail(String msg);
}
