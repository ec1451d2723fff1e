/*
 * Hosts an H5 game in a web view and ties it to SuperH5SDK. onCreate reads the config into
 * InitParams, builds the health notice view and the web view, then starts the SDK. The SDK starts
 * either at once or after the health splash ends. A successful init picks the game URL and loads
 * it; a failed init offers retry or exit. Each Activity lifecycle and result callback is also
 * passed to the SDK, and web view load errors come back through IGameWebCallback.
 */
package com.fennonex.ewan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.mibetia.superh5sdk.open.InitListener;
import cn.mibetia.superh5sdk.open.SuperH5SDK;
import cn.mibetia.superh5sdk.open.SuperH5WebViewCallback;
import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SuperLogoutListener;

import com.fennonex.ewan.ui.BaseActivity;
import com.fennonex.ewan.ui.GameWebView;
import com.fennonex.ewan.utils.AndroidBug5497Workaround;
import com.selvidex.ewan.utils.AnimationUtils;
import com.selvidex.ewan.utils.Callback;
import com.fennonex.ewan.utils.GameUtils;
import com.fennonex.ewan.utils.LogUtils;
import com.fennonex.ewan.utils.StringUtil;

/**
 * H5游戏主页面
 *
 **/
public class EwanGameActivity extends BaseActivity implements View.OnClickListener, GameWebView.IGameWebCallback {

    private static final String TAG = "SuperH5";

    /**
     * Created in initWebView and used by the SDK init callbacks, so initViews must run before
     * initEvents starts the SDK.
     */
    private GameWebView mWebView;

    private View mHealthView;

    /**
     * Built from the packaged config in initData. initWebView reads its cache settings, and
     * onInitSuccess overwrites its game URL.
     */
    private InitParams mConfigs;

    /**
     * Last URL that onReceivedError reloaded, kept so the same URL failing twice in a row is not
     * retried forever.
     */
    private String mFailingUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_normal);
        LogUtils.d(TAG, "GameVer: " + BuildConfig.VERSION_CODE);
        AndroidBug5497Workaround.assistActivity(this);
        // Must come before initViews, since initWebView reads the cache options from mConfigs.
        initData();
        initViews();
        initEvents();
    }

    private void initData() {
        mConfigs = new InitParams(GameUtils.getConfigs(this));
    }

    private void initEvents() {
        // H5SDK Activity监听
        SuperH5SDK.getInstance().onCreate(this);
        final long healthSplashDuration = GameUtils.getHealthSplashDuration(EwanGameActivity.this);
        // The splash is skipped when no health drawable is set or its duration is 0; either case
        // goes straight to SDK init.
        if (GameUtils.getHealthDrawableId(EwanGameActivity.this) == 0 || healthSplashDuration == 0) {
            hideView(mHealthView, true);
            initInternal();
        } else {
            // The SDK init is deferred until the splash animation reports it is done, so the web
            // view loads nothing while the notice shows.
            AnimationUtils.showHealthSplash(this, mHealthView, healthSplashDuration,
                    new Callback<Void>() {

                        @Override
                        public void callback(Void obj) {
                            hideView(mHealthView, true);
                            initInternal();
                        }
                    });
        }
    }

    private void initInternal() {
        initSDK();
    }

    /**
     * 初始化SDK
     */
    private void initSDK() {
        InitInfo info = new InitInfo();
        info.setAppId(mConfigs.getAppId());
        info.setSignKey(mConfigs.getSignKey());
        info.setPacketId(mConfigs.getPacketId());
        // The loading indicator is optional per GameUtils and is hidden in both the success and
        // failure callbacks.
        if (GameUtils.showLoading(EwanGameActivity.this)) {
            showLoading(getString(R.string.app_init_loading));
        }
        SuperH5SDK.getInstance().initSDK(this, info, new InitListener() {

            @Override
            public void onSuccess(
                    cn.mibetia.superh5sdk.open.InitInfo initInfo) {
                hideLoading();
                onInitSuccess(initInfo);
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                showInitFailDialog(msg);
            }
        }, new SuperH5WebViewCallback() {
            // The SDK may ask for a URL from any thread, so the load is posted to the web view's
            // own queue.
            @Override
            public void onLoadUrl(final String url) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(url);
                    }
                });
            }
        });
    }

    private void onInitSuccess(cn.mibetia.superh5sdk.open.InitInfo initInfo) {
        // H5SDK日志配置
        LogUtils.enableLog(LogUtil.isLogEnable());
        mWebView.setCachePath(GameUtils.getDiskCacheDir(getAct()));
        // A non-empty URL from the SDK init result replaces the one from the config file;
        // otherwise the config value stays.
        if (initInfo != null && !StringUtil.isEmpty(initInfo.getUrl())) {
            mConfigs.setGameUrl(initInfo.getUrl());
        }
        // The chosen URL goes through GameUtils and is stored back into mConfigs. An empty result
        // is treated as an init failure rather than loading a blank page.
        String url = GameUtils.getGameUrl(EwanGameActivity.this, mConfigs.getGameUrl());
        mConfigs.setGameUrl(url);
        if (TextUtils.isEmpty(url)) {
            showInitFailDialog(getString(R.string.app_init_failed));
        } else {
            hideNavigationBar();
            mWebView.loadUrl(url);
        }
    }

    private void showInitFailDialog(final String msg) {
        // runOnUiThread lets this be called from the SDK failure callback whatever thread delivers
        // it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getAct());
                AlertDialog dialog = builder.setTitle("提示").setCancelable(false)
                        .setMessage("初始化失败:" + msg).setPositiveButton("重试",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry repeats the whole SDK init, including the loading
                                        // indicator, so the user can retry any number of times.
                                        initSDK();
                                        dialog.dismiss();
                                    }
                                }).setNeutralButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                exit();
                            }
                        }).create();
                dialog.show();
            }
        });

    }

    private void initViews() {
        initHealthView();
        initWebView();
    }

    private void initHealthView() {
        mHealthView = findViewById(R.id.ewan_game_health_view);
        // A drawable id of 0 means no health notice is configured; initEvents checks the same
        // value to skip the splash.
        int healthId = GameUtils.getHealthDrawableId(this);
        if (healthId == 0) {
            hideView(mHealthView, true);
        } else {
            mHealthView.setBackgroundResource(healthId);
            showView(mHealthView);
        }
    }

    private void initWebView() {
        LinearLayout container = findViewById(R.id.ewan_game_container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Built with the application context rather than the Activity and added to the container
        // to fill it.
        mWebView = new GameWebView(getApplicationContext());
        container.addView(mWebView, params);
        // Besides the cache and debug settings, this installs the SDK's JavaScript bridge under
        // the name H5SdkListener and registers this Activity for load error and SSL callbacks.
        mWebView.initGameSettings(GameUtils.getWebViewBgDrawableId(EwanGameActivity.this), mConfigs.isEnableCache(),
                mConfigs.isClearCache(), mConfigs.getMaxCacheSize(), GameUtils.getDiskCacheDir(EwanGameActivity.this),
                GameUtils.enableDebug(EwanGameActivity.this),
                SuperH5SDK.getInstance().getJS2AndroidClient(), "H5SdkListener", this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Back never closes the Activity directly; the SDK decides how exit is confirmed.
        showExitDialog();
    }


    private void showExitDialog() {
        // The SDK either asks the game to show its own confirm dialog (onGamePopExitDialog) or
        // exits at once (onGameExit). Both paths call exitGame before exit.
        SuperH5SDK.getInstance().showExitDialog(new SuperLogoutListener() {
            @Override
            public void onGamePopExitDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getAct());
                AlertDialog dialog = builder.setTitle("提示").setCancelable(false)
                        .setMessage("您确定要退出游戏吗?").setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        SuperH5SDK.getInstance().exitGame();
                                        exit();
                                    }
                                }).setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                }).create();
                dialog.show();
            }

            @Override
            public void onGameExit() {
                SuperH5SDK.getInstance().exitGame();
                exit();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        SuperH5SDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SuperH5SDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        // Web view resume is unconditional here, while onStop pauses it only when the whole app is
        // in the background.
        setShowKeyboardEnable(true);
        SuperH5SDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SuperH5SDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        boolean runningInBackground = GameUtils.isRunningInBackground();
        LogUtils.d(TAG, "onStop runningInBackground: " + runningInBackground);
        // Stopping for another of the app's own screens keeps the web view running; it is paused
        // only when the app goes to the background.
        if (runningInBackground) {
            if (mWebView != null) {
                mWebView.onPause();
            }
        }
        SuperH5SDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SuperH5SDK.getInstance().onDestroy(this);
        // The web view is destroyed after the SDK has had its onDestroy call.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuperH5SDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SuperH5SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SuperH5SDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Log.w(TAG, String.format("onReceivedError: errorCode:%d, description:%s, failingUrl:%s", errorCode,
                description, failingUrl));
        // Errors without a failing URL cannot be retried and are only logged.
        if (StringUtil.isEmpty(failingUrl)) {
            return;
        }
        // Each distinct URL is reloaded once per failure streak. If A fails it is reloaded; if A
        // fails again it is skipped; if B then fails, B is reloaded, and a later A failure is
        // retried again because mFailingUrl is now B.
        if (!(failingUrl.equals(mFailingUrl))) {
            Log.w(TAG, String.format("onReceivedError: 链接失败,重试: %s", failingUrl));
            mFailingUrl = failingUrl;
            mWebView.loadUrl(failingUrl);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url, boolean canGoBack) {

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.w(TAG, "onReceivedSslError: " + error);
        // Any SSL error cancels that load; this path does not retry the way onReceivedError does.
        handler.cancel();
    }

    private Activity getAct() {
        return this;
    }
}
