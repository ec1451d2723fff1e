/*
 * Hosts an H5 game in a GameWebView and ties it to the SuperH5SDK singleton. onCreate reads
 * key=value configuration into InitParams and builds the health splash view and the web view. It
 * then either plays the splash or hides it before the SDK is initialized. On SDK success the game
 * URL is chosen and loaded; on failure or an empty URL a non-cancelable dialog offers retry or
 * exit. Every lifecycle, new-intent, activity-result and permission callback is forwarded to the
 * SDK.
 */
package com.zennotro.cqll;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

public class EwanGameActivity extends BaseActivity implements View.OnClickListener, GameWebView.IGameWebCallback {
	private final static String TAG = "SuperH5";

	private View mHealthView;
	private GameWebView mWebView;

	/**
	 * Remembers the URL of the last reported load error, so a repeated error for that same URL is
	 * not reloaded again.
	 */
	private String mFailingUrl; // 记录加载失败的链接, 重试一次

	private InitParams mConfigs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_normal);
		LogUtils.d(TAG, "GameVer: " + BuildConfig.VERSION_CODE);

		AndroidBug5497Workaround.assistActivity(this);

		// initData must run first because initWebView reads the cache settings from mConfigs, and
		// initEvents starts the SDK, whose callbacks use mWebView.
		initData();
		initViews();
		initEvents();
	}

	private void initData() {
		mConfigs = new InitParams(GameUtils.getConfigs(this));
	}

	private void initEvents() {
		SuperH5SDK.getInstance().onCreate(this);

		long duration = GameUtils.getHealthSplashDuration(this);
		// The splash plays only when both a drawable and a nonzero duration are configured; with a
		// drawable and zero duration, the view that initHealthView showed is hidden here at once.
		if (GameUtils.getHealthDrawableId(this) != 0
				&& duration != 0) {
			// 显示健康游戏页
			AnimationUtils.showHealthSplash(this, mHealthView, duration,
					new Callback<Void>() {
						@Override
						public void callback(Void result) {
							hideView(mHealthView, true);
							// SDK initialization waits for the splash callback, so the game is not
							// started while the splash is still on screen.
							initInternal();
						}
					});
		} else {
			// 隐藏健康游戏页
			hideView(mHealthView, true);
			initInternal();
		}
	}

	private void initInternal() {
		initSDK();
	}

	private void initSDK() {
		InitInfo info = new InitInfo();
		info.setAppId(mConfigs.getAppId());
		info.setSignKey(mConfigs.getSignKey());
		info.setPacketId(mConfigs.getPacketId());

		if (GameUtils.showLoading(this)) {
			showLoading(getString(R.string.app_init_loading));
		}
		// Posting to mWebView queues loadUrl on the view's thread, so onLoadUrl works whichever
		// thread the SDK calls it from.
		SuperH5SDK.getInstance().initSDK(this, info, new InitListener() {
			@Override
			public void onSuccess(final cn.mibetia.superh5sdk.open.InitInfo info) {
				hideLoading();
				onInitSuccess(info);
			}

			@Override
			public void onFail(String msg) {
				hideLoading();
				showInitFailDialog(msg);
			}
		}, new SuperH5WebViewCallback() {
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

	private void onInitSuccess(cn.mibetia.superh5sdk.open.InitInfo info) {
		LogUtils.enableLog(LogUtil.isLogEnable());

		mWebView.setCachePath(GameUtils.getDiskCacheDir(getAct()));

		// A non-empty URL from the SDK replaces the configured GameUrl; otherwise the configured
		// value is what GameUtils.getGameUrl receives.
		if (info != null && !StringUtil.isEmpty(info.getUrl())) {
			mConfigs.setGameUrl(info.getUrl()); // 直接用接口返回的url
		}
		String url = GameUtils.getGameUrl(this, mConfigs.getGameUrl());
		mConfigs.setGameUrl(url);

		// An empty final URL is treated as an init failure and gets the same retry-or-exit dialog
		// as an SDK failure.
		if (TextUtils.isEmpty(url)) { // 初始化失败
			showInitFailDialog(getString(R.string.app_init_failed));
		} else {
			hideNavigationBar();
			mWebView.loadUrl(url);
		}
	}

	private void showInitFailDialog(final String msg) {
		// Runs on the UI thread so the dialog can be built whichever thread onFail or
		// onInitSuccess is called on.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(getAct()).setTitle("提示")
						.setCancelable(false).setMessage("初始化失败:" + msg)
						.setPositiveButton("重试", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Retry reruns only initSDK, so the health splash is not shown
								// again; the loading indicator returns if it is configured.
								initSDK();
								dialog.dismiss();
							}
						}).setNeutralButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								exit();
							}
						}).create().show();
			}
		});
	}

	/**
	 * view
	 */
	private void initViews() {
		initHealthView();
		initWebView();
	}

	/**
	 * 健康游戏页
	 */
	private void initHealthView() {
		mHealthView = findViewById(R.id.ewan_game_health_view);
		int drawableId = GameUtils.getHealthDrawableId(this);
		if (drawableId != 0) {
			mHealthView.setBackgroundResource(drawableId);
			showView(mHealthView);
		} else {
			hideView(mHealthView, true);
		}
	}

	/**
	 * 游戏容器
	 */
	private void initWebView() {
		LinearLayout container = findViewById(R.id.ewan_game_container);
		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The web view is created with the application context rather than the activity and fills
		// the container.
		container.addView(mWebView = new GameWebView(getApplicationContext()),
				webParams);
		// The SDK's script bridge client is passed together with the name "H5SdkListener", and
		// this activity is registered as the IGameWebCallback that receives the error and
		// page-finished callbacks below.
		mWebView.initGameSettings(GameUtils.getWebViewBgDrawableId(this),
				mConfigs.isEnableCache(), mConfigs.isClearCache(),
				mConfigs.getMaxCacheSize(), GameUtils.getDiskCacheDir(this),
				GameUtils.enableDebug(this),
				SuperH5SDK.getInstance().getJS2AndroidClient(),
				"H5SdkListener", this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onBackPressed() {
		// The back key never finishes the activity directly. The SDK either asks the game to show
		// its own confirm dialog through onGamePopExitDialog, or reports an exit through
		// onGameExit.
		showExitDialog();
	}

	private void showExitDialog() {
		SuperH5SDK.getInstance().showExitDialog(new SuperLogoutListener() {
			@Override
			public void onGamePopExitDialog() {
				new AlertDialog.Builder(getAct()).setTitle("提示")
						.setCancelable(false).setMessage("您确定要退出游戏吗?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Both exit paths call exitGame on the SDK before the activity's
								// own exit().
								SuperH5SDK.getInstance().exitGame();
								exit();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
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
		boolean inBackground = GameUtils.isRunningInBackground();
		LogUtils.d(TAG, "onStop runningInBackground: " + inBackground);
		// The page is paused only when GameUtils.isRunningInBackground reports true; otherwise it
		// keeps running while the activity is stopped. onResume resumes it in either case.
		if (inBackground) {
			if (mWebView != null) {
				mWebView.onPause();
			}
		}
		SuperH5SDK.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The SDK is told about the destroy before the web view is torn down.
		SuperH5SDK.getInstance().onDestroy(this);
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
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SuperH5SDK.getInstance().onRequestPermissionsResult(this, requestCode,
				permissions, grantResults);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Log.w(TAG, String.format(
				"onReceivedError: errorCode:%d, description:%s, failingUrl:%s",
				errorCode, description, failingUrl));
		// Errors without a failing URL are logged but never retried.
		if (StringUtil.isEmpty(failingUrl)) {
			return;
		}

		// For example, if URL u fails for the first time, mFailingUrl becomes u and u is reloaded.
		// If that reload fails again, the equals check matches and nothing more is loaded.
		if (!failingUrl.equals(mFailingUrl)) { // 重试一次
			Log.w(TAG, String.format("onReceivedError: 链接失败,重试: %s", failingUrl));
			mFailingUrl = failingUrl;
			mWebView.loadUrl(failingUrl);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		Log.w(TAG, "onReceivedSslError: " + error);
		// Any SSL error cancels the load without going through the retry in onReceivedError, so
		// such a page is never shown.
		handler.cancel();
	}

	@Override
	public void onPageFinished(WebView view, String url, boolean canGoBack) {
	}

	private Activity getAct() {
		return this;
	}
}
