/*
 * Listener with a single failure method that carries a message.
 */
package cn.mibetia.supersdk.open;

public interface SuperQueryRoleBindDataListener {
    void queryFailed(String msg);
}
