/*
 * Reward check outcome: a failure message, or a role id and server id on completion.
 */
package cn.mibetia.supersdk.open;

public interface SuperRewardListener {
    void onFail(String msg);

    void onCompleted(String roleId, String serverId);
}
