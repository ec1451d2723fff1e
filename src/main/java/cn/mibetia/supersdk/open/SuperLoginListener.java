/*
 * Receives login events: success, failure, cancellation, a completed account switch, and a notice
 * that the game should switch account.
 */
package cn.mibetia.supersdk.open;

public interface SuperLoginListener {
    void onLoginSuccess(SuperLogin superLogin);

    void onLoginFail(String message);

    void onLoginCancel();

    void onSwitchAccountSuccess(SuperLogin superLogin);

    void onNoticeGameToSwitchAccount();
}
