/*
 * Central SDK object that both listens to Android activity lifecycle events and implements
 * RoleBinding, exposing init, login, logout, pay, role binding, sharing, permission and host
 * lifecycle entry points. Apart from the six commonApi methods, which log their arguments and
 * forward them to the ChannelPlugin from getChannelProxy, and the static access$ bridges, most
 * methods pack this and their arguments into an Object array for a JniLib1576928520 call, so their
 * behavior is not written in Java here. Package closures such as BClosure12 reach private helpers
 * through the bridges, while BClosure and BClosure11 clear the shared volatile pending flags.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.channel2.ChannelPlugin;
import cn.mibetia.supersdk.channel2.RoleBinding;
import cn.mibetia.supersdk.bean.FCMInfo;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperCheckBindValidListener;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperNearbyUserListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;
import cn.mibetia.supersdk.open.SuperRewardListener;
import cn.mibetia.supersdk.open.SuperRoleBindInfo;
import cn.mibetia.supersdk.open.SuperRoleBindListener;
import cn.mibetia.supersdk.open.SuperShareListener;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.IPermissionRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionOps;

import com.bangcle.andJni.JniLib1576928520;

import java.util.Arrays;
import java.util.List;

// Most method bodies run in native code; the last array element selects the native routine.
public class SuperSdkCore implements Application.ActivityLifecycleCallbacks, RoleBinding {

	private final static String SDK_TAG = "SuperSDK";
	/**
	 * Built once at class load by LogUtil.makeLogTag; each commonApi log line uses it, and
	 * access$8500 hands it to package classes.
	 */
	private final static String TAG = LogUtil.makeLogTag("Core");

	/**
	 * Starts null; getInstance does not read it in Java but takes its result from a native call.
	 */
	private static SuperSdkCore instance = null;

	/**
	 * The commonApi methods do not read this field directly; they go through getChannelProxy,
	 * whose result comes from a native call.
	 */
	private ChannelPlugin channelProxy;

	/**
	 * Starts as an empty string rather than null; access$7300 overwrites it directly, while
	 * getSessionId answers through a native call instead of reading it in Java.
	 */
	private String sessionId = "";

	/**
	 * setFcmInfo hands its argument to a native call under this object's monitor rather than
	 * assigning this field in Java.
	 */
	private FCMInfo fcmInfo;

	/**
	 * Volatile, so a write on one thread is visible to reads on others without a lock; isInitDone
	 * and isInitSucceed both answer through native calls rather than reading initDone in Java.
	 */
	private volatile boolean loggedIn;
	private volatile boolean initDone;

	/**
	 * Package-private and volatile so closures in this package can clear them from whatever thread
	 * runs them: BClosure resets loginPending and BClosure11 resets initPending, each only when it
	 * is true.
	 */
	volatile boolean loginPending = false;
	volatile boolean payPending = false;
	volatile boolean initPending = false;

	/**
	 * Private and the only constructor, so no other class can create an instance with new.
	 */
	private SuperSdkCore() {
	}

	/**
	 * Package-private listener fields, reachable by other classes in this package without a
	 * bridge.
	 */
	SuperInitListener initListener;

	SuperLoginListener loginListener;
	/**
	 * Zero-length static final arrays: each is one object shared by every SuperSdkCore instance
	 * and stays the same for the life of the class, so it can act as a synchronized monitor.
	 */
	private static final byte[] initLock = new byte[0];
	private static final byte[] loginLock = new byte[0];
	private static final byte[] payLock = new byte[0];
	/**
	 * getMainActivity does not return this field in Java; it returns whatever the native call
	 * yields, cast to Activity.
	 */
	private Activity mainActivity;
	private SuperPayListener payListener;

	/**
	 * Static bridges let closures in this package call private members: each takes the target core
	 * first and forwards the remaining arguments unchanged, returning the private method's result
	 * where there is one. For example access$4100(core, ctx, 5, "x") returns
	 * core.resolveString(ctx, 5, "x").
	 */
	static String access$4100(SuperSdkCore core, Context context, int stringId, String defaultValue) {
		return core.resolveString(context, stringId, defaultValue);
	}

	static void access$5000(SuperSdkCore core, Activity activity) {
		core.onActivityLaunch(activity);
	}

	static void access$5700(SuperSdkCore core, Activity activity, CollectInfo collectInfo) {
		core.collectDataInternal(activity, collectInfo);
	}

	/**
	 * BClosure12 calls this bridge from its run method, so initInternal runs on whichever thread
	 * executes that Runnable.
	 */
	static void access$5800(SuperSdkCore core, Activity activity, InitInfo initInfo, SuperInitListener listener) {
		core.initInternal(activity, initInfo, listener);
	}

	static void access$5900(SuperSdkCore core, Activity activity, PayInfo payInfo, SuperPayListener listener) {
		core.payInternal(activity, payInfo, listener);
	}

	static void access$6000(SuperSdkCore core, Activity activity, SuperLogin login, boolean value) {
		core.loginWithFlag(activity, login, value);
	}

	static void access$6100(SuperSdkCore core, Activity activity, SuperLoginListener listener) {
		core.loginWithListener(activity, listener);
	}

	static void access$6200(SuperSdkCore core, Activity activity, String str) {
		core.dispatchActivityString(activity, str);
	}

	static void access$6300(SuperSdkCore core, Activity activity, boolean b) {
		core.setActivityFlag(activity, b);
	}

	static void access$6400(SuperSdkCore core, Context context) {
		core.forceExit(context);
	}

	static void access$6500(SuperSdkCore core, SuperLogin login) {
		core.startLogin(login);
	}

	static void access$6600(SuperSdkCore core, SuperLogoutListener listener) {
		core.logoutInternal(listener);
	}

	static void access$6700(SuperSdkCore core, SuperPayListener listener) {
		core.onPayResult(listener);
	}

	static void access$6800(SuperSdkCore core, String token) {
		core.applyToken(token);
	}

	static void access$6900(SuperSdkCore core, String token, SuperLoginListener listener) {
		core.loginWithToken(token, listener);
	}

	static void access$7000(SuperSdkCore core, String orderId, SuperPayListener listener) {
		core.payWithOrder(orderId, listener);
	}

	/**
	 * The one bridge that writes a field itself: it stores the string, null included, into
	 * sessionId and returns the same value, so access$7300(core, "s1") leaves sessionId equal to
	 * "s1" and yields "s1".
	 */
	static String access$7300(SuperSdkCore core, String sessionId) {
		core.sessionId = sessionId;
		return sessionId;
	}

	static void access$7400(SuperSdkCore core) {
		core.clearPayResult();
	}

	static void access$7500(SuperSdkCore core, Activity activity) {
		core.onActivityExit(activity);
	}

	static void access$7600(SuperSdkCore core, Activity activity, InitInfo initInfo, SuperInitListener listener) {
		core.initAsync(activity, initInfo, listener);
	}

	static void access$7700(SuperSdkCore core, SuperLogoutListener listener) {
		core.onLogoutResult(listener);
	}

	static void access$7800(SuperSdkCore core, SuperPayListener listener) {
		core.releasePayListener(listener);
	}

	static void access$8000(SuperSdkCore core) {
		core.clearUserData();
	}

	static void access$8100(SuperSdkCore core, Activity activity) {
		core.handleActivityResume(activity);
	}

	static void access$8300(SuperSdkCore core) {
		core.resetLoginState();
	}

	static void access$8400(SuperSdkCore core, Activity activity) {
		core.handleActivityPause(activity);
	}

	/**
	 * Takes no core argument because TAG is static.
	 */
	static String access$8500() {
		return TAG;
	}

	/**
	 * Arrays.toString builds the log text and prints "null" for a null array; the same array
	 * object is then passed to the channel plugin, and a null from getChannelProxy would throw
	 * NullPointerException after the log line is written.
	 */
	@Override
	public void commonApi1(Object... objects) {
		LogUtil.d(TAG,
            "SuperSDK commonApi1: objects = [" + Arrays.toString(objects) + "]");
		getChannelProxy().commonApi1(objects);
	}

	/**
	 * Same log-then-forward steps as commonApi1, with no return value.
	 */
	@Override
	public void commonApi2(Object... objects) {
		LogUtil.d(TAG,
				"SuperSDK commonApi2: objects = [" + Arrays.toString(objects) + "]");
		getChannelProxy().commonApi2(objects);
	}

	/**
	 * Returns the channel plugin's result unchanged; the context appears in the log through its
	 * toString.
	 */
	@Override
	public Object commonApi3(Context context, Object... objects) {
		LogUtil.d(TAG,
				"SuperSDK commonApi3: ctx = [" + context + "], objects = ["
						+ Arrays.toString(objects) + "]");
		return getChannelProxy().commonApi3(context, objects);
	}

	/**
	 * Logging calls toString on the context and the callback; the callback itself is only handed
	 * on to the channel plugin, so when it fires depends on that plugin.
	 */
	@Override
	public void commonApi4(Context context, SimpleCallback simpleCallback,
			Object... objects) {
		LogUtil.d(TAG,
				"SuperSDK commonApi4: ctx = [" + context
						+ "], callback = [" + simpleCallback
						+ "], objects = [" + Arrays.toString(objects) + "]");
		getChannelProxy().commonApi4(context, simpleCallback, objects);
	}

	/**
	 * Same shape as commonApi3, forwarding to the plugin's commonApi5 and returning its result as
	 * is.
	 */
	@Override
	public Object commonApi5(Context context, Object... objects) {
		LogUtil.d(TAG,
				"SuperSDK commonApi5: ctx = [" + context + "], objects = ["
                    + Arrays.toString(objects) + "]");
		return getChannelProxy().commonApi5(context, objects);
	}

	@Override
	public void commonApi6(Context context, Callback callback,
            Object... objects) {
		LogUtil.d(TAG,
				"SuperSDK commonApi6: ctx = [" + context
						+ "], callback = [" + callback + "], objects = ["
                    + Arrays.toString(objects) + "]");
		getChannelProxy().commonApi6(context, callback, objects);
	}

	/**
	 * Casts the native result to String, so a non-String result throws ClassCastException while
	 * null passes through; package classes reach it via access$4100.
	 */
	private String resolveString(Context context, int stringId,
			String defaultValue) {
		return (String) JniLib1576928520.cL(new Object[]{this, context, stringId, defaultValue, 872});
	}

	private void collectDataInternal(Activity activity, CollectInfo collectInfo) {
		JniLib1576928520.cV(new Object[]{this, activity, collectInfo, 873});
	}

	private void initInternal(Activity activity, InitInfo initInfo,
			SuperInitListener listener) {
		JniLib1576928520.cV(new Object[]{this, activity, initInfo, listener, 874});
	}

	private void payInternal(Activity activity, PayInfo payInfo, SuperPayListener payListener) {
		JniLib1576928520.cV(new Object[]{this, activity, payInfo, payListener, 875});
	}

	private void loginInternal(Activity activity, SuperLogin loginInfo) {
		JniLib1576928520.cV(new Object[]{this, activity, loginInfo, 876});
	}

	/**
	 * The primitive flag is autoboxed to Boolean when placed in the Object array; access$6000 is
	 * the bridge to this method.
	 */
	private void loginWithFlag(Activity activity, SuperLogin userinfo, boolean value) {
		JniLib1576928520.cV(new Object[]{this, activity, userinfo, value, 877});
	}

	private void loginWithListener(Activity activity, SuperLoginListener loginListener2) {
		JniLib1576928520.cV(new Object[]{this, activity, loginListener2, 878});
	}

	private void dispatchActivityString(Activity activity, String str) {
		JniLib1576928520.cV(new Object[]{this, activity, str, 879});
	}

	private void setActivityFlag(Activity activity, boolean b) {
		JniLib1576928520.cV(new Object[]{this, activity, b, 880});
	}

	private void initWithContext(Context context, InitInfo initInfo) {
		JniLib1576928520.cV(new Object[]{this, context, initInfo, 881});
	}

	private void startLogin(SuperLogin superLogin) {
		JniLib1576928520.cV(new Object[]{this, superLogin, 882});
	}

	private void logoutInternal(SuperLogoutListener listener) {
		JniLib1576928520.cV(new Object[]{this, listener, 883});
	}

	private void onPayResult(SuperPayListener pendingPayListener) {
		JniLib1576928520.cV(new Object[]{this, pendingPayListener, 884});
	}

	private void loginWithToken(String token, SuperLoginListener listener) {
		JniLib1576928520.cV(new Object[]{this, token, listener, 885});
	}

	private void payWithOrder(String orderId, SuperPayListener payListener) {
		JniLib1576928520.cV(new Object[]{this, orderId, payListener, 886});
	}

	private void applyToken(String token) {
		JniLib1576928520.cV(new Object[]{this, token, 887});
	}

	private String readConfigValue(Context context, String key) {
		return (String) JniLib1576928520.cL(new Object[]{this, context, key, 888});
	}

	private void uploadCollectInfo(Activity activity, CollectInfo collectInfo) {
		JniLib1576928520.cV(new Object[]{this, activity, collectInfo, 889});
	}

	private void initAsync(Activity activity, InitInfo initInfo,
			SuperInitListener initListeners) {
		JniLib1576928520.cV(new Object[]{this, activity, initInfo, initListeners, 890});
	}

	private void onLoginSuccess(SuperLogin doLogin) {
		JniLib1576928520.cV(new Object[]{this, doLogin, 891});
	}

	private void onLogoutResult(SuperLogoutListener listener) {
		JniLib1576928520.cV(new Object[]{this, listener, 892});
	}

	private void releasePayListener(SuperPayListener listener) {
		JniLib1576928520.cV(new Object[]{this, listener, 893});
	}

	/**
	 * Static, so the array holds only the routine number with no this; the result is cast to
	 * SuperSdkCore, and a null result passes the cast unchanged.
	 */
	public static SuperSdkCore getInstance() {
		return (SuperSdkCore) JniLib1576928520.cL(new Object[]{894});
	}

	private boolean isInitSucceed() {
		return JniLib1576928520.cZ(new Object[]{this, 895});
	}

	private void clearPayResult() {
		JniLib1576928520.cV(new Object[]{this, 896});
	}

	private void clearUserData() {
		JniLib1576928520.cV(new Object[]{this, 897});
	}

	private void resetLoginState() {
		JniLib1576928520.cV(new Object[]{this, 898});
	}

	private void onActivityLaunch(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 899});
	}

	private void forceExit(Context context) {
		JniLib1576928520.cV(new Object[]{this, context, 900});
	}

	private void onActivityExit(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 901});
	}

	private void handleActivityResume(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 902});
	}

	private void handleActivityPause(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 903});
	}

	private void prepareContext(Context context) {
		JniLib1576928520.cV(new Object[]{this, context, 904});
	}

	/**
	 * Routine numbers in this class form one unbroken run from 802 to 904 with no repeats, and
	 * BClosure13 uses 765 and 766; because the final element chooses the routine, each method has
	 * to keep its own number, and reusing one would run another method's routine.
	 */
	public void handleException(Activity activity, int type) {
		JniLib1576928520.cV(new Object[]{this, activity, type, 802});
	}

	/**
	 * The only synchronized method here: it holds this instance's monitor for the whole native
	 * call, so two setFcmInfo calls on the same core never overlap, though the other methods take
	 * no lock and can run alongside it.
	 */
	public synchronized void setFcmInfo(FCMInfo info) {
		JniLib1576928520.cV(new Object[]{this, info, 803});
	}

	void updateSession(String value) {
		JniLib1576928520.cV(new Object[]{this, value, 804});
	}

	@Override
	public void bindRole(Activity activity, SuperRoleBindInfo info, SuperRoleBindListener listener) {
		JniLib1576928520.cV(new Object[]{this, activity, info, listener, 805});
	}

	/**
	 * Each commonApi method calls a method on this result with no null check.
	 */
	public ChannelPlugin getChannelProxy() {
		return (ChannelPlugin) JniLib1576928520.cL(new Object[]{this, 806});
	}

	public boolean isInitDone() {
		return JniLib1576928520.cZ(new Object[]{this, 807});
	}

	public String getSessionId() {
		return (String) JniLib1576928520.cL(new Object[]{this, 808});
	}

	@Override
	public void checkAuthReward(Activity activity, String s, String s1, SuperRewardListener listener) {
		JniLib1576928520.cV(new Object[]{this, activity, s, s1, listener, 809});
	}

	@Override
	public void checkBindReward(Activity activity, String s, String s1, SuperRewardListener listener) {
		JniLib1576928520.cV(new Object[]{this, activity, s, s1, listener, 810});
	}

	@Override
	public void checkBindValid(Activity activity, SuperRoleBindInfo info, SuperCheckBindValidListener listener) {
		JniLib1576928520.cV(new Object[]{this, activity, info, listener, 811});
	}

	/**
	 * The int and long arguments are autoboxed to Integer and Long inside the Object array, so the
	 * native side receives objects rather than primitives.
	 */
	public void checkPayResult(Context context, String s, String s1, int i, long l, Callback<PayResult> callback) {
		JniLib1576928520.cV(new Object[]{this, context, s, s1, i, l, callback, 812});
	}

	@Override
	public void collectData(Activity activity, CollectInfo info) {
		JniLib1576928520.cV(new Object[]{this, activity, info, 813});
	}

	public String getChannelName() {
		return (String) JniLib1576928520.cL(new Object[]{this, 814});
	}

	/**
	 * onLoginStart and onInitStart are package-private, so only classes in this package can call
	 * them.
	 */
	void onLoginStart() {
		JniLib1576928520.cV(new Object[]{this, 815});
	}

	void onInitStart() {
		JniLib1576928520.cV(new Object[]{this, 816});
	}

	public void doChannelIDVerify(Context context, SimpleCallback<VerifyResult> callback) {
		JniLib1576928520.cV(new Object[]{this, context, callback, 817});
	}

	@Override
	public boolean enableReward(Context context) {
		return JniLib1576928520.cZ(new Object[]{this, context, 818});
	}

	@Override
	public void enterPlatform(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 819});
	}

	@Override
	public void enterShareBoardView(Context context, int i, String s, SuperShareListener listener) {
		JniLib1576928520.cV(new Object[]{this, context, i, s, listener, 820});
	}

	@Override
	public void entryThirdNearbyUser(Context context, SuperNearbyUserListener listener) {
		JniLib1576928520.cV(new Object[]{this, context, listener, 821});
	}

	@Override
	public void exit(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 822});
	}

	/**
	 * Returns the native result cast to Context; null passes the cast unchanged.
	 */
	public Context getContext() {
		return (Context) JniLib1576928520.cL(new Object[]{this, 823});
	}

	public Activity getMainActivity() {
		return (Activity) JniLib1576928520.cL(new Object[]{this, 824});
	}

	@Override
	public String getOAID(Context context) {
		return (String) JniLib1576928520.cL(new Object[]{this, context, 825});
	}

	@Override
	public int getTpUid() {
		return JniLib1576928520.cI(new Object[]{this, 826});
	}

	public void handleActivityStart(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 827});
	}

	@Override
	public void init(Activity activity, InitInfo info, SuperInitListener listener) {
		JniLib1576928520.cV(new Object[]{this, activity, info, listener, 828});
	}

	@Override
	public boolean isHasPlatform() {
		return JniLib1576928520.cZ(new Object[]{this, 829});
	}

	@Override
	public boolean isHasShareBoard() {
		return JniLib1576928520.cZ(new Object[]{this, 830});
	}

	@Override
	public boolean isHasSwitchAccount() {
		return JniLib1576928520.cZ(new Object[]{this, 831});
	}

	@Override
	public boolean isHasThirdNearbyUser() {
		return JniLib1576928520.cZ(new Object[]{this, 832});
	}

	@Override
	public boolean isPermissionGranted(Context context, String s) {
		return JniLib1576928520.cZ(new Object[]{this, context, s, 833});
	}

	public void handleActivityStop(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 834});
	}

	public void handleActivityDestroy(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 835});
	}

	@Override
	public void login(Activity activity, SuperLoginListener listener) {
		JniLib1576928520.cV(new Object[]{this, activity, listener, 836});
	}

	@Override
	public void logout(Activity activity, SuperLogoutListener listener) {
		JniLib1576928520.cV(new Object[]{this, activity, listener, 837});
	}

	public void handleActivityRestart(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 838});
	}

	/**
	 * Android calls this for each activity once this object is registered as the application's
	 * lifecycle callbacks; the Bundle is null when the activity starts fresh rather than being
	 * recreated.
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		JniLib1576928520.cV(new Object[]{this, activity, bundle, 839});
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 840});
	}

	@Override
	public void onActivityPaused(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 841});
	}

	/**
	 * Unlike the lifecycle callbacks, this takes no Activity: only the request code, the result
	 * code and an Intent that may be null.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		JniLib1576928520.cV(new Object[]{this, requestCode, resultCode, data, 842});
	}

	@Override
	public void onActivityResumed(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 843});
	}

	/**
	 * Whatever is written into this Bundle is handed back to onActivityCreated when the activity
	 * is recreated.
	 */
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		JniLib1576928520.cV(new Object[]{this, activity, bundle, 844});
	}

	@Override
	public void onActivityStarted(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 845});
	}

	@Override
	public void onActivityStopped(Activity activity) {
		JniLib1576928520.cV(new Object[]{this, activity, 846});
	}

	/**
	 * onCreate through onStop take a Context rather than an Activity and are not
	 * ActivityLifecycleCallbacks methods, so registering this object for lifecycle callbacks does
	 * not make Android invoke them.
	 */
	@Override
	public void onCreate(Context context) {
		JniLib1576928520.cV(new Object[]{this, context, 847});
	}

	@Override
	public void onDestroy(Context context) {
		JniLib1576928520.cV(new Object[]{this, context, 848});
	}

	@Override
	public void onNewIntent(Context context, Intent intent) {
		JniLib1576928520.cV(new Object[]{this, context, intent, 849});
	}

	@Override
	public void onPause(Context context) {
		JniLib1576928520.cV(new Object[]{this, context, 850});
	}

	/**
	 * Both arrays go into the Object array as the same references the caller passed, and
	 * requestCode is autoboxed to Integer.
	 */
	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		JniLib1576928520.cV(new Object[]{this, activity, requestCode, permissions, grantResults, 851});
	}

	@Override
	public void onRestart(Context context) {
		JniLib1576928520.cV(new Object[]{this, context, 852});
	}

	@Override
	public void onResume(Context context) {
		JniLib1576928520.cV(new Object[]{this, context, 853});
	}

	@Override
	public void onStart(Context context) {
		JniLib1576928520.cV(new Object[]{this, context, 854});
	}

	@Override
	public void onStop(Context context) {
		JniLib1576928520.cV(new Object[]{this, context, 855});
	}

	/**
	 * hasFocus is autoboxed to Boolean for the call, and no Activity or Context travels with it.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		JniLib1576928520.cV(new Object[]{this, hasFocus, 856});
	}

	@Override
	public void pay(Activity activity, PayInfo payInfo, SuperPayListener payListener) {
		JniLib1576928520.cV(new Object[]{this, activity, payInfo, payListener, 857});
	}

	@Override
	public void queryRoleIsBind(Context context, SuperRoleBindInfo info, SuperQueryRoleBindDataListener listener) {
		JniLib1576928520.cV(new Object[]{this, context, info, listener, 858});
	}

	@Override
	public void registerShareShake(Context context, int i, String s, SuperShareListener listener) {
		JniLib1576928520.cV(new Object[]{this, context, i, s, listener, 859});
	}

	@Override
	public void requestPermission(Activity activity, PermissionOps ops, IPermissionRequestCallback callback) {
		JniLib1576928520.cV(new Object[]{this, activity, ops, callback, 860});
	}

	/**
	 * The list goes in by reference, so changes the caller makes to it afterward are visible to
	 * whatever holds it.
	 */
	@Override
	public void requestPermissions(Activity activity, List<PermissionOps> list,
			IMultiplePermissionsRequestCallback callback) {
		JniLib1576928520.cV(new Object[]{this, activity, list, callback, 861});
	}

	/**
	 * checkEnvironment and checkConfig both return the boolean from the native call with no
	 * Java-side check around it.
	 */
	public boolean checkEnvironment(Context context) {
		return JniLib1576928520.cZ(new Object[]{this, context, 862});
	}

	@Override
	public void setQQSharePic(String s) {
		JniLib1576928520.cV(new Object[]{this, s, 863});
	}

	@Override
	public void setShareContent(String s) {
		JniLib1576928520.cV(new Object[]{this, s, 864});
	}

	@Override
	public void setSharePic(Bitmap bitmap) {
		JniLib1576928520.cV(new Object[]{this, bitmap, 865});
	}

	/**
	 * The parameter named mainActivity hides the field of the same name inside this method; the
	 * field is not touched here.
	 */
	@Override
	public void switchAccount(Activity mainActivity) {
		JniLib1576928520.cV(new Object[]{this, mainActivity, 866});
	}

	public boolean checkConfig(Context context) {
		return JniLib1576928520.cZ(new Object[]{this, context, 867});
	}

	/**
	 * Takes a SuperUnionLoginListener from the channel package rather than the SuperLoginListener
	 * that login uses.
	 */
	public void unionLogin(Activity mainActivity, SuperLogin loginInfo,
			SuperUnionLoginListener unionLoginListener) {
		JniLib1576928520.cV(new Object[]{this, mainActivity, loginInfo, unionLoginListener, 868});
	}

	@Override
	public void unregisterShareShake(Context context) {
		JniLib1576928520.cV(new Object[]{this, context, 869});
	}

	@Override
	public void updateRoleData(Activity activity, CollectInfo info) {
		JniLib1576928520.cV(new Object[]{this, activity, info, 870});
	}

	/**
	 * Returns a primitive int, so no null can come back; the range of values it takes is set by
	 * the native routine.
	 */
	public int queryState(Context context) {
		return JniLib1576928520.cI(new Object[]{this, context, 871});
	}

}
