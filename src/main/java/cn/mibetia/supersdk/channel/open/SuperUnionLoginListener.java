/*
 * Callback for a login outcome: a SuperLogin on success, or a message on failure.
 */
package cn.mibetia.supersdk.channel.open;

import cn.mibetia.supersdk.open.SuperLogin;

public interface SuperUnionLoginListener {
    void onSuccess(SuperLogin superLogin);

    void onFail(String msg);
}
