/*
 * Listener with one no-argument method, bindCancel.
 */
package cn.mibetia.supersdk.open;

public interface SuperRoleBindListener {
    void bindCancel();
}
