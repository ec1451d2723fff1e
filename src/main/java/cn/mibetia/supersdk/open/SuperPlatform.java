/*
 * Public entry point of the SDK for the game. It is a lazily created singleton that forwards every
 * call unchanged to the SuperSdkCore singleton and returns its result. It keeps no state besides
 * its own instance, so ordering rules and callback timing come from SuperSdkCore. The methods
 * cover account and payment calls, capability queries, reward checks, device identifiers, and one
 * forward for each Activity lifecycle callback, which the host calls from the matching callback.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.content.Intent;

import cn.mibetia.supersdk.core2.SuperSdkCore;

/**
 * SDK对外接口, 调用转给SuperSdkCore
 */
public class SuperPlatform {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SuperPlatform instance = null;

    public static SuperPlatform getInstance() {
        if (instance == null) {
            instance = new SuperPlatform();
        }
        return instance;
    }

    /**
     * The listener is handed on as is. When and on which thread it is called depends on
     * SuperSdkCore.
     */
    public void init(Activity activity, InitInfo info, SuperInitListener listener) {
        SuperSdkCore.getInstance().init(activity, info, listener);
    }

    public void login(Activity activity, SuperLoginListener listener) {
        SuperSdkCore.getInstance().login(activity, listener);
    }

    public void pay(Activity activity, PayInfo payInfo, SuperPayListener listener) {
        SuperSdkCore.getInstance().pay(activity, payInfo, listener);
    }

    public void enterPlatform(Activity activity) {
        SuperSdkCore.getInstance().enterPlatform(activity);
    }

    /**
     * Capability queries are not cached here, so each call asks SuperSdkCore again.
     */
    public boolean isHasPlatform() {
        return SuperSdkCore.getInstance().isHasPlatform();
    }

    public void collectData(Activity activity, CollectInfo info) {
        SuperSdkCore.getInstance().collectData(activity, info);
    }

    public boolean isHasSwitchAccount() {
        return SuperSdkCore.getInstance().isHasSwitchAccount();
    }

    public void switchAccount(Activity activity) {
        SuperSdkCore.getInstance().switchAccount(activity);
    }

    public void logout(Activity activity, SuperLogoutListener listener) {
        SuperSdkCore.getInstance().logout(activity, listener);
    }

    public void exit(Activity activity) {
        SuperSdkCore.getInstance().exit(activity);
    }

    /**
     * Returns the int straight from SuperSdkCore, with no caching or conversion.
     */
    public int getTpUid() {
        return SuperSdkCore.getInstance().getTpUid();
    }

    /**
     * Needs an Activity and returns whatever string SuperSdkCore produces.
     */
    public String getOAID(Activity activity) {
        return SuperSdkCore.getInstance().getOAID(activity);
    }

    /**
     * The role id and server id pass through untouched. On completion,
     * SuperRewardListener.onCompleted receives a role id and server id back.
     */
    public void checkBindReward(Activity activity, String roleId, String serverId, SuperRewardListener listener) {
        SuperSdkCore.getInstance().checkBindReward(activity, roleId, serverId, listener);
    }

    public void checkAuthReward(Activity activity, String roleId, String serverId, SuperRewardListener listener) {
        SuperSdkCore.getInstance().checkAuthReward(activity, roleId, serverId, listener);
    }

    /**
     * Takes an Activity here, while SdkModule.enableReward takes a plain Context.
     */
    public boolean enableReward(Activity activity) {
        return SuperSdkCore.getInstance().enableReward(activity);
    }

    public void onCreate(Activity activity) {
        SuperSdkCore.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        SuperSdkCore.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        SuperSdkCore.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        SuperSdkCore.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        SuperSdkCore.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        SuperSdkCore.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        SuperSdkCore.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        SuperSdkCore.getInstance().onNewIntent(activity, intent);
    }

    /**
     * One of two lifecycle forwards with no Activity. Here only the focus flag is passed.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        SuperSdkCore.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SuperSdkCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        SuperSdkCore.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
