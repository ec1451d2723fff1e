/*
 * Bridges an H5 game in a WebView to the native SuperPlatform SDK. Calls from JavaScript arrive
 * through callFromJs with a function key and an encrypted parameter. The parameter is decrypted
 * with a key derived from that function key, then dispatched on the UI thread to a handler that
 * reads its JSON and calls SuperPlatform. Replies go through sendToWebView, which encrypts the
 * value the same way and asks the registered SuperH5WebViewCallback to load a javascript: URL. One
 * shared instance holds the current Activity, refreshed by the lifecycle methods, and the WebView
 * callback set in initSDK; both must be in place before JavaScript calls arrive.
 */
package cn.mibetia.superh5sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import cn.mibetia.superh5sdk.jsbridge.JS2AndroidClient;
import cn.mibetia.superh5sdk.open.InitListener;
import cn.mibetia.superh5sdk.open.SuperH5WebViewCallback;
import cn.mibetia.superh5sdk.utils.CryptoUtils;
import cn.mibetia.superh5sdk.utils.DeviceUtils;
import cn.mibetia.superh5sdk.utils.JsonUtils;
import cn.mibetia.superh5sdk.utils.LocationUtils;
import cn.mibetia.superh5sdk.utils.LocationUtils.LocationInfo;
import cn.mibetia.superh5sdk.utils.MD5Utils;
import cn.mibetia.superh5sdk.utils.NetworkUtils;
import cn.mibetia.superh5sdk.utils.StringUtils;
import cn.mibetia.superh5sdk.utils.ToastUtils;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.channel.open.SuperSdkUtil;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperPlatform;
import cn.mibetia.supersdk.open.SuperRewardListener;

import org.json.JSONObject;

public class SuperH5Core {

    private static final String TAG = "SuperH5SDKCore";

    /**
     * Created lazily on the first getInstance call; all state below belongs to this one shared
     * instance.
     */
    private static SuperH5Core instance = null;
    /**
     * Set only by the lifecycle forwarders such as onCreate and onResume, not by initSDK, so one
     * of them must run before callFromJs, sendToWebView or any handler dereferences it.
     */
    private Activity activity;
    /**
     * Set by initSDK; while it is null, sendToWebView logs an error and drops every reply to the
     * page.
     */
    private SuperH5WebViewCallback webViewCallback;

    public static SuperH5Core getInstance() {
        if (instance == null){
            instance = new SuperH5Core();
        }
        return instance;
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Decryption happens on the calling thread and the handler runs later on the UI thread. If
     * decryption fails, decryptParam returns an empty string, so handlers that parse JSON throw
     * and either ignore the call or, as pay does, reply with status 0.
     */
    public void callFromJs(final String key, final String param) {
        LogUtil.d(TAG, "js2Android called with: key = [" + key + "], param = [" + param + "]");
        final String decryptedParam = decryptParam(key, param);
        LogUtil.d(TAG, "[JS2Android]: key = [" + key + "], param = [" + decryptedParam + "]");
        // Posting keeps every handler on the UI thread whichever thread called in, since handlers
        // show dialogs and toasts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchJsKey(key, decryptedParam);
            }
        });
    }


    /**
     * Keys must match exactly, case included; unknown keys fall to default and are ignored with no
     * reply. Only some keys answer the page, for instance Login, Pay and GetSysInfo, while
     * SaveUGameData, EnterUserCenter, SwitchAccount, Exit and Toast send nothing back.
     */
    private void dispatchJsKey(String key, String param) {
        switch (key) {
            case "Login":                    //登录
                login();
                break;
            case "Pay":                        //充值
                pay(param);
                break;
            case "SaveUGameData":        //参数上报
                collectGameData(param);
                break;
            case "ShowUcIcon":            //显示进入平台中心标志
                showUcIcon();
                break;
            case "HasSwitchAccount":    //判断是否有切换账号功能
                hasSwitchAccount();
                break;
            case "EnterUserCenter":    //进入平台中心
                enterUserCenter();
                break;
            case "SwitchAccount":        //切换用户
                switchAccount();
                break;
            case "Exit":                        //退出游戏
                exit(param);
                break;
            case "GetTpUid":    //获取用户id
                getTpUid();
                break;
            case "Toast":    //toast提示
                showToast(param);
                break;
            case "GetSysInfo":    //获取系统信息
                getSysInfo();
                break;
            case "GetLocation":    //获取经纬度
                getLocation();
                break;
            case "EnableReward":    //是否支持绑定认证领取礼包
                enableReward();
                break;
            case "CheckBindReward":    //绑定领奖检测
                checkBindReward(param);
                break;
            case "CheckAuthReward":    //实名认证领奖检测
                checkAuthReward(param);
                break;
            default:
                break;
        }

    }

    /**
     * Replies by calling a JavaScript function named after the key, so a Pay reply becomes
     * javascript:Pay('Pay','<encrypted value>').
     */
    private void callJsFunction(String key, String value) {
        sendToWebView(key, key, value);
    }

    /**
     * nativeFunc names the JavaScript function, and key is both its first argument and the source
     * of the encryption key, so the page can pick its decryption key from that argument. The value
     * is encrypted before being placed inside single quotes, and an encryption failure sends an
     * empty string. Synchronized so concurrent platform callbacks build and post their calls one
     * at a time; onLoadUrl is posted so it runs on the UI thread.
     */
    private synchronized void sendToWebView(final String nativeFunc, final String key, final String value) {
        LogUtil.d(TAG, "Thread: " + Thread.currentThread());
        LogUtil.d(TAG, "android2JS() called with: key = [" + key + "]");
        if (webViewCallback == null) {
            Log.e(TAG, "SuperH5WebViewCallback is NULL");
            return;
        }

        final String jsCall = String.format("javascript:%s('%s','%s')", nativeFunc, key, encryptParam(key, value));
        LogUtil.d(TAG, "[Android2JS]: " + jsCall);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webViewCallback.onLoadUrl(jsCall);
            }
        });
    }

    /**
     * The activity passed here is used only for platform init and for reading the start URL and is
     * not stored, so the lifecycle methods still have to supply the Activity. The callback is
     * stored before init starts, so replies can flow as soon as the platform reports back.
     */
    public void initSDK(final Activity activity, InitInfo initInfo, final InitListener listener,
                        final SuperH5WebViewCallback webViewCallback) {
        Log.e(TAG, "SuperH5 version = 300");
        this.webViewCallback = webViewCallback;
        SuperPlatform.getInstance().init(activity, initInfo, new SuperInitListener() {

            @Override
            public void onSuccess() {
                if (listener != null) {
                    // Fully qualified because the platform's InitInfo with the same simple name is
                    // already imported; this one carries the URL from SuperSdkUtil.getAppParam to
                    // the host's listener.
                    cn.mibetia.superh5sdk.open.InitInfo initInfo = new cn.mibetia.superh5sdk.open.InitInfo();
                    initInfo.setUrl(SuperSdkUtil.getAppParam(activity));
                    listener.onSuccess(initInfo);
                }
            }

            @Override
            public void onFail(String message) {
                if (listener != null) {
                    listener.onFail(message);
                }
            }
        });
    }

    // 登陆
    public void login() {
        // Each login outcome becomes a status JSON for the Login function: success is status 1
        // with the login JSON as msg, failure is 0 with the platform message, and cancel is 2 with
        // an empty msg. Account switches reported through this same listener go to the AND2Web
        // JavaScript function instead, under the keys SwitchAccountSuccess or SwitchAccount.
        SuperPlatform.getInstance().login(activity, new SuperLoginListener() {
            @Override
            public void onLoginSuccess(SuperLogin superLogin) {
                callJsFunction("Login", buildStatusJson(1, buildLoginJson(superLogin)));
            }

            @Override
            public void onLoginFail(String message) {
                callJsFunction("Login", buildStatusJson(0, message));
            }

            @Override
            public void onLoginCancel() {
                callJsFunction("Login", buildStatusJson(2, ""));
            }

            @Override
            public void onSwitchAccountSuccess(SuperLogin superLogin) {
                sendToWebView("AND2Web", "SwitchAccountSuccess", buildStatusJson(1, buildLoginJson(superLogin)));
            }

            @Override
            public void onNoticeGameToSwitchAccount() {
                sendToWebView("AND2Web", "SwitchAccount", buildStatusJson(1, ""));
            }
        });
    }

    /**
     * Builds {"status":n,"msg":text}. When msg is itself JSON text, it is stored as an escaped
     * string, so the page must parse msg a second time; a login success gives
     * {"status":1,"msg":"{\"OpenId\":...}"}. A null msg leaves the key out, because JSONObject.put
     * with a null value removes the mapping.
     */
    private String buildStatusJson(int status, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Copies the platform login fields into one flat object under the capitalised names the page
     * reads; a getter that returns null leaves its field out.
     */
    private String buildLoginJson(SuperLogin superLogin) {
        JSONObject json = new JSONObject();
        try {
            json.put("OpenId", superLogin.getOpenId());
            json.put("AreaId", superLogin.getAreaId());
            json.put("Sign", superLogin.getSign());
            json.put("Token", superLogin.getToken());
            json.put("Username", superLogin.getUsername());
            json.put("Timestamp", superLogin.getTimestamp());

            json.put("Start", superLogin.isStart());
            json.put("ExtendParam", superLogin.getExtendparam());
            json.put("PayExtr", superLogin.getPayExtr());

            json.put("Nick", superLogin.getNick());
            json.put("Auth", superLogin.isAuthenticated());
            json.put("Birthday", superLogin.getBirthday());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    //充值
    public void pay(String param) {

        // A parse error, or an exception while starting the payment, reaches the catch below and
        // is answered as Pay status 0 with a generic message, so a malformed request still gets a
        // reply.
        try {
            JSONObject json;

            json = new JSONObject(param);

            PayInfo payInfo = new PayInfo();

            // Bill becomes the price, ProductNum the quantity and CustomInfo the order string
            // handed to the platform.
            payInfo.setPrice(JsonUtils.getFloat(json, "Bill"));

            payInfo.setProductName(JsonUtils.getString(json,"ProductName"));

            payInfo.setProductNumber(JsonUtils.getInt(json,"ProductNum"));

            payInfo.setServerId(JsonUtils.getString(json,"ServerId"));

            payInfo.setOrder(JsonUtils.getString(json, "CustomInfo"));

            // Completion maps to status 1, cancel to 2 and failure to 0 with the platform message,
            // each sent under the Pay key.
            SuperPlatform.getInstance().pay(activity, payInfo, new SuperPayListener() {
                @Override
                public void onComplete() {
                    callJsFunction("Pay", buildStatusJson(1, ""));
                }

                @Override
                public void onCancel() {
                    callJsFunction("Pay", buildStatusJson(2, ""));
                }

                @Override
                public void onFail(String message) {
                    callJsFunction("Pay", buildStatusJson(0, message));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callJsFunction("Pay", buildStatusJson(0, "Error occurred"));
        }
    }

    //进入平台方用户中心
    private void enterUserCenter() {
        SuperPlatform.getInstance().enterPlatform(activity);
    }

    /**
     * Replies Type 1 when isHasPlatform reports true and 0 otherwise; if building the JSON fails,
     * an empty object is still sent.
     */
    private void showUcIcon() {
        JSONObject json = new JSONObject();
        try {
            json.put("Type", SuperPlatform.getInstance().isHasPlatform() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callJsFunction("ShowUcIcon", json.toString());
    }

    //数据收集
    private void collectGameData(String param) {
        // No reply is sent, and any parse failure drops the whole report after printing the stack
        // trace.
        try {
            JSONObject json = new JSONObject(param);
            CollectInfo collectInfo = new CollectInfo();
            // 0 becomes 2, 1 stays 1, 2 becomes 3 and 3 becomes 4; any other value, for example 7,
            // passes through unchanged.
            int type = JsonUtils.getInt(json, "Datatype");//将H5的上报类型转换为SDK的数据类型
            if(0 == type) {
                type = 2;
            } else if(1 == type) {
                type = 1;
            } else if (2 == type) {
                type = 3;
            } else if (3 == type) {
                type = 4;
            }

            collectInfo.setDataType(type);

            collectInfo.setRoleId(JsonUtils.getString(json, "RoleID"));

            collectInfo.setRoleName(JsonUtils.getString(json, "RoleName"));

            collectInfo.setRoleLevel(JsonUtils.getInt(json, "RoleLevel"));

            collectInfo.setServerId(JsonUtils.getString(json, "ServerID"));

            collectInfo.setServerName(JsonUtils.getString(json, "ServerName"));

            collectInfo.setExtend(JsonUtils.getString(json, "Extend"));

            collectInfo.setExtraParams(JsonUtils.toHashMap(JsonUtils.getString(json,"ExtraMap")));

            SuperPlatform.getInstance().collectData(activity, collectInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断是否有切换用户
    private void hasSwitchAccount() {
        // Same reply shape as showUcIcon, Type 1 or 0, keyed HasSwitchAccount.
        JSONObject json = new JSONObject();
        try {
            json.put("Type", SuperPlatform.getInstance().isHasSwitchAccount() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callJsFunction("HasSwitchAccount", json.toString());
    }

    //切换用户登陆
    private void switchAccount() {
        // Sends no reply from here.
        SuperPlatform.getInstance().switchAccount(activity);
    }

    //退出游戏
    private void exit(String param) {
        // ShowTips equal to 1 goes through the platform logout flow with an optional custom Text;
        // any other value exits at once, and invalid JSON does nothing.
        try {
            JSONObject json;
            json = new JSONObject(param);
            boolean showTips;
            if (JsonUtils.getInt(json, "ShowTips") == 1) {
                showTips = true;
            } else {
                showTips = false;
            }
            if (showTips == true) {
                String text = JsonUtils.getString(json, "Text");
                logoutWithDialog(text);
            } else {
                exitGame();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The platform decides which branch runs. onGamePopExitDialog asks the game to show its own
     * confirm dialog, built on the UI thread, where the positive button exits and the negative
     * button only closes it; onGameExit exits without asking. An empty message falls back to the
     * default prompt.
     */
    private void logoutWithDialog(final String message) {
        SuperPlatform.getInstance().logout(activity, new SuperLogoutListener() {
            @Override
            public void onGamePopExitDialog() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage(StringUtils.isEmpty(message) ? "您确定要退出游戏么?" : message)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        exitGame();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
            }

            @Override
            public void onGameExit() {
                exitGame();
            }
        });
    }

    /**
     * Unlike logoutWithDialog, the caller's listener receives the platform callbacks directly and
     * must show its own dialog or exit by itself.
     */
    public void showExitDialog(SuperLogoutListener listener) {
        SuperPlatform.getInstance().logout(activity, listener);
    }

    /**
     * Runs the platform exit first, then exitToHome, which ends the process, so code after a call
     * to this method does not run.
     */
    public void exitGame() {
        SuperPlatform.getInstance().exit(activity);
        exitToHome();
    }

    //获取第三方Uid
    private void getTpUid() {
        // String concatenation turns whatever getTpUid returns into text, so a null uid is sent as
        // "null" rather than failing.
        String uid = "" + SuperPlatform.getInstance().getTpUid();
        callJsFunction("GetTpUid", uid);//第三方唯一标示id
    }

    //显示Toast
    private void showToast(String param) {
        try {
            JSONObject json = new JSONObject(param);
            String text = JsonUtils.getString(json, "Text");
            // Delay equal to 1 selects the delayed toast and every other value does not; invalid
            // JSON shows nothing.
            boolean delay = JsonUtils.getInt(json, "Delay") == 1 ? true : false;
            ToastUtils.show(activity, text, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取系统信息
    private void getSysInfo() {
        // Fields are added in order; if one getter throws, the rest are skipped but the partial
        // object is still sent, so the page should treat each field as optional.
        JSONObject json = new JSONObject();
        try {
            json.put("DeviceModel", DeviceUtils.getModel());
            json.put("DeviceId", DeviceUtils.getDeviceID(activity));
            json.put("NetworkType", NetworkUtils.getNetworkType(activity));
            json.put("MacAddress", DeviceUtils.getMacAddress(activity));

            json.put("AppVersionCode", DeviceUtils.getAppVersionCode(activity));
            json.put("AppVersionName", DeviceUtils.getAppVersionName(activity));

            json.put("OSVersionCode", DeviceUtils.getSysVersionCode());
            json.put("OSVersionName", DeviceUtils.getSysVersionName());

            json.put("Resolution", DeviceUtils.getResolution(activity));
            json.put("Language", DeviceUtils.getLocalLanguage());

            json.put("IMEI", DeviceUtils.getIMEI(activity));

            json.put("OAID", SuperPlatform.getInstance().getOAID(activity));

        } catch (Exception e) {
            e.printStackTrace();
        }
        callJsFunction("GetSysInfo", json.toString());
    }

    //获取经纬度
    private void getLocation() {
        JSONObject json = new JSONObject();
        try {
            // If the lookup throws or returns null, the exception is caught and an empty object {}
            // is sent, so the page still gets a GetLocation reply, just without coordinates.
            LocationInfo locationInfo = LocationUtils.getLocation(activity);

            json.put("Longitude", locationInfo.longitude);
            json.put("Latitude", locationInfo.latitude);

        } catch (Exception e) {
            e.printStackTrace();
        }

        callJsFunction("GetLocation", json.toString());
    }

    // 绑定领取奖励检测
    private void checkBindReward(String param) {
        // On success the platform's role and server ids come back inside msg as JSON text built by
        // buildRoleJson; a parse error or an exception while starting the check replies with
        // status 0.
        try {
            JSONObject json = new JSONObject(param);
            String roleId = JsonUtils.getString(json, "RoleID");
            String serverId = JsonUtils.getString(json, "ServerID");
            SuperPlatform.getInstance().checkBindReward(activity, roleId, serverId, new SuperRewardListener() {

                @Override
                public void onFail(String msg) {
                    callJsFunction("CheckBindReward", buildStatusJson(0, msg));
                }

                @Override
                public void onCompleted(String roleId2, String serverId2) {
                    callJsFunction("CheckBindReward", buildStatusJson(1, buildRoleJson(roleId2, serverId2)));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callJsFunction("CheckBindReward", buildStatusJson(0, "Error occurred"));
        }
    }

    // 认证检测
    private void checkAuthReward(String param) {
        // Same flow and reply shape as checkBindReward, under the CheckAuthReward key and using
        // the platform's auth check.
        try {
            JSONObject json = new JSONObject(param);
            String roleId = JsonUtils.getString(json, "RoleID");
            String serverId = JsonUtils.getString(json, "ServerID");
            SuperPlatform.getInstance().checkAuthReward(activity, roleId, serverId, new SuperRewardListener() {

                @Override
                public void onFail(String msg) {
                    callJsFunction("CheckAuthReward", buildStatusJson(0, msg));
                }

                @Override
                public void onCompleted(String roleId2, String serverId2) {
                    callJsFunction("CheckAuthReward", buildStatusJson(1, buildRoleJson(roleId2, serverId2)));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callJsFunction("CheckAuthReward", buildStatusJson(0, "Error occurred"));
        }
    }

    /**
     * Builds {"RoleID":...,"ServerID":...}, which is then wrapped as the msg string of a status
     * reply.
     */
    private String buildRoleJson(String roleId, String serverId) {
        JSONObject json = new JSONObject();
        try {
            json.put("RoleID", roleId);
            json.put("ServerID", serverId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Replies Type 1 or 0; if enableReward throws, an empty object is sent instead.
     */
    private void enableReward() {
        JSONObject json = new JSONObject();
        try {
            boolean isEnable = SuperPlatform.getInstance().enableReward(activity);
            json.put("Type", isEnable ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callJsFunction("EnableReward", json.toString());
    }

    /**
     * Each lifecycle forwarder casts the context to Activity and stores it before forwarding, so
     * the most recent callback decides which Activity later dialogs, toasts and replies use. A
     * non-Activity context throws ClassCastException.
     */
    public void onCreate(Context context) {
        activity = (Activity) context;
        SuperPlatform.getInstance().onCreate(activity);
    }

    public void onResume(Context context) {
        activity = (Activity) context;
        SuperPlatform.getInstance().onResume(activity);
    }

    public void onStart(Context context) {
        activity = (Activity) context;
        SuperPlatform.getInstance().onStart(activity);
    }

    public void onRestart(Context context) {
        activity = (Activity) context;
        SuperPlatform.getInstance().onRestart(activity);
    }

    public void onPause(Context context) {
        activity = (Activity) context;
        SuperPlatform.getInstance().onPause(activity);
    }

    public void onStop(Context context) {
        activity = (Activity) context;
        SuperPlatform.getInstance().onStop(activity);
    }

    public void onDestroy(Context context) {
        activity = (Activity) context;
        SuperPlatform.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Context context, Intent intent) {
        activity = (Activity) context;
        SuperPlatform.getInstance().onNewIntent(activity, intent);
    }

    /**
     * This and the next two forwarders leave the stored Activity untouched;
     * onRequestPermissionsResult passes its own activity argument through without storing it.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        SuperPlatform.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SuperPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SuperPlatform.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Builds a new object on every call, so repeated calls do not share one instance.
     */
    public Object getJS2AndroidClient() {
        return new JS2AndroidClient();
    }


    /**
     * Opens the home screen as a new task, then kills the process and calls System.exit, so the
     * call does not return normally.
     */
    private void exitToHome() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        activity.startActivity(home);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * The key depends only on the function key, so every call and reply under one key, for example
     * all Pay traffic, shares one secret. On failure it returns an empty string instead of
     * throwing.
     */
    private String encryptParam(String key, String param) {
        try {
            String md5Key = md5Key(key);
            return CryptoUtils.encrypt(param, md5Key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns an empty string on failure, which the handlers' JSON parsing then rejects.
     */
    private String decryptParam(String key, String param) {
        try {
            String md5Key = md5Key(key);
            return CryptoUtils.decrypt(param, md5Key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 取key的MD5中间16位作为加解密密钥
    private String md5Key(String key) {
        // For a 32-character hex digest, substring(8, 24) keeps characters 8 through 23, which is
        // 16 characters; a shorter digest would throw, and both callers catch that.
        return MD5Utils.toMD5(key).substring(8, 24);
    }

}
