/*
 * Contract that a platform module implements so the SDK can drive it. It covers initialisation,
 * login, account switching, logout, exit, payment, role data reporting, reward checks, sharing and
 * nearby-user features, plus a forward for each Activity lifecycle callback. Boolean is/has/enable
 * methods report whether an optional feature exists. Six generic commonApi methods take variadic
 * Object arguments, so each implementation fixes their meaning, not this interface.
 */
package cn.mibetia.supersdk.channel2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperNearbyUserListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperRewardListener;
import cn.mibetia.supersdk.open.SuperShareListener;

public interface SdkModule {

    /**
     * These methods are variadic and untyped, so nothing checks the arguments at compile time.
     * Caller and implementation must agree on argument count, order and types. Methods 3 and 5
     * return a value, while 4 and 6 take a callback.
     */
    void commonApi1(Object... objects);
    void commonApi2(Object... objects);
    Object commonApi3(Context context, Object... objects);
    void commonApi4(Context context, SimpleCallback simpleCallback, Object... objects);
    Object commonApi5(Context context, Object... objects);
    void commonApi6(Context context, Callback callback, Object... objects);

    void init(Activity activity, InitInfo info, SuperInitListener listener);
    void login(Activity activity, SuperLoginListener listener);
    void switchAccount(Activity activity);
    void logout(Activity activity, SuperLogoutListener listener);
    void exit(Activity activity);
    void pay(Activity activity, PayInfo payInfo, SuperPayListener payListener);
    void collectData(Activity activity, CollectInfo info);
    void updateRoleData(Activity activity, CollectInfo info);

    /**
     * Each capability query pairs with an entry method: platform with enterPlatform, switch
     * account with switchAccount, share board with enterShareBoardView, nearby user with
     * entryThirdNearbyUser.
     */
    boolean isHasPlatform();
    void enterPlatform(Activity activity);
    boolean isHasSwitchAccount();

    boolean enableReward(Context context);
    void checkBindReward(Activity activity, String roleId, String serverId, SuperRewardListener listener);
    void checkAuthReward(Activity activity, String roleId, String serverId, SuperRewardListener listener);

    boolean isHasShareBoard();
    void enterShareBoardView(Context context, int i, String s, SuperShareListener listener);
    void registerShareShake(Context context, int i, String s, SuperShareListener listener);
    void unregisterShareShake(Context context);
    void setShareContent(String s);
    void setSharePic(Bitmap bitmap);
    void setQQSharePic(String s);
    boolean isHasThirdNearbyUser();
    void entryThirdNearbyUser(Context context, SuperNearbyUserListener listener);

    /**
     * Lifecycle hooks take a Context rather than an Activity, except onRequestPermissionsResult.
     * onWindowFocusChanged and onActivityResult take neither.
     */
    void onCreate(Context context);
    void onStart(Context context);
    void onRestart(Context context);
    void onResume(Context context);
    void onPause(Context context);
    void onStop(Context context);
    void onDestroy(Context context);
    void onNewIntent(Context context, Intent intent);
    void onWindowFocusChanged(boolean hasFocus);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
