/*
 * Two no-argument callbacks, passed to logout and showExitDialog.
 */
package cn.mibetia.supersdk.open;

public interface SuperLogoutListener {
    void onGamePopExitDialog();

    void onGameExit();
}
