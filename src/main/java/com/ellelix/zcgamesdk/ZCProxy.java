/*
 * Static entry point of the game SDK. It keeps the game's Activity, id, key and event receiver in
 * static fields for the whole process. init stores those values, gives PluginApi the application
 * context, then requests the SDK configuration and keeps it only when the result is non-null. The
 * other methods open the login screen, end the process, clear or drop the login, toggle the
 * floating window, report role info, and pass onPause and onResume to PluginFloater.
 */
package com.ellelix.zcgamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.model.GameRoleInfo;
import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.floater.PluginFloater;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * SDK入口
 */
public class ZCProxy {

    /** 游戏的主Activity */
    public static Activity activity;
    public static String mGameId;
    public static String mGameKey;
    public static ZCSDKEventReceiver zcsdkEventReceiver;

    /**
     * 初始化：保存游戏参数，设置请求Context，拉取SDK配置
     */
    public static void init(Activity act, String gameId, String gameKey, ZCSDKEventReceiver receiver) {
        activity = act;
        mGameId = gameId;
        mGameKey = gameKey;
        zcsdkEventReceiver = receiver;
        // Uses the application context, not act, so PluginApi's context outlives this Activity. It
        // is set before the service call below.
        PluginApi.INSTANCE.setContext(act.getApplicationContext());
        Call<ConfigBean> call = PluginApi.service().config();
        LoginRepository.INSTANCE.anyCallbackNoTip(call, new ResultCallBack<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean result) {
                // A null result leaves any existing ConfigBean instance in place. Only onSuccess
                // is overridden here, so this method takes no action on failure.
                if (result != null) {
                    ConfigBean.setInstance(result);
                }
            }
        });
    }

    public static void startLogin(Activity act) {
        act.startActivity(new Intent(act, ZCLoginActivity.class));
    }

    /**
     * 结束游戏进程
     */
    public static void kill() {
        if (activity != null) {
            activity.finish();
        }
        // Kills the process right after finish is requested, so the Activity's later lifecycle
        // callbacks may not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 清除登录令牌（登录失效）
     */
    public static void clearLoginInfo(Context context) {
        // Stores empty values through ConfigUtil rather than removing the entries.
        UserInfo.setUserInfo(ConfigUtil.ins(context), "", "");
    }

    /**
     * 退出登录：关闭SDK页面并清除登录令牌
     */
    public static void exitLogin(Context context) {
        // Counts down from the last entry and finishes each Activity in the list, most recently
        // listed first, before the token is cleared.
        for (int i = Util.getActivityList().size() - 1; i >= 0; i--) {
            Util.getActivityList().get(i).finish();
        }
        clearLoginInfo(context);
    }

    public static void floaterToggle() {
        PluginFloater.newInstance().toggle();
    }

    /**
     * 上报游戏角色信息（区服、角色id、角色名）
     */
    public static void reportRoleInfo(String zone, String roleId, String role) {
        // The shared GameRoleInfo instance is updated before the request, so other readers see the
        // new role even if the report fails.
        GameRoleInfo roleInfo = GameRoleInfo.getInstance();
        roleInfo.setGame_name(Util.getAppName());
        roleInfo.setZone(zone);
        roleInfo.setRole_id(roleId);
        roleInfo.setRole(role);
        Map<String, String> map = new HashMap<>();
        map.put("game_name", roleInfo.getGame_name());
        map.put("zone", zone);
        map.put("role_id", roleId);
        map.put("role", role);
        // A null callback is passed, so the report's result is not handled here.
        LoginRepository.INSTANCE.anyCallbackNoTip(PluginApi.service().reportRoleInfo(map), null);
    }

    /**
     * 游戏Activity的onPause中调用
     */
    public static void onPause() {
        PluginFloater.newInstance().onPause();
    }

    /**
     * 游戏Activity的onResume中调用
     */
    public static void onResume() {
        PluginFloater.newInstance().onResume();
    }
}
