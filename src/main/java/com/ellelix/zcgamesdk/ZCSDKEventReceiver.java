package com.ellelix.zcgamesdk;

/**
 * 游戏方接收SDK登录结果的回调
 */
public interface ZCSDKEventReceiver {

    /**
     * 登录成功
     *
     * @param accountId 选中的小号id
     * @param token     登录令牌（"token_type token"）
     */
    void onZCLoginSuccess(String accountId, String token);

    void onZCLoginFailed(String msg);

    void onZCLoginCancel(String msg);
}
