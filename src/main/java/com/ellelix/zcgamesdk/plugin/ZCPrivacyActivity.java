/*
 * Shows the agreement page from ConfigBean in a WebView, and a button closes it. onCreate sets the
 * layout, then init configures the WebView, fills the shared map with signed request headers and
 * loads the agreement URL with them. Later http(s) navigations are reloaded by hand: the map is
 * cleared and refilled only for pages PluginApi.isTrustedPage accepts. Those pages also get the
 * AndroidtoJs bridge under the name zennotro, while other pages load with no headers and without
 * the bridge. Other URL schemes and downloads go to external apps through ACTION_VIEW intents.
 */
package com.ellelix.zcgamesdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.ZCSDKVersion;
import com.ellelix.zcgamesdk.http.ZCHttpEngine;
import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.module.base.BaseActivity;
import com.ellelix.zcgamesdk.plugin.module.base.Constants;
import com.ellelix.zcgamesdk.plugin.util.AndroidtoJs;
import com.ellelix.zcgamesdk.util.ChannelUtil;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.Constant;
import com.ellelix.zcgamesdk.util.Logger;
import com.ellelix.zcgamesdk.util.MD5Util;
import com.ellelix.zcgamesdk.util.StringRandom;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * 隐私协议的展示
 */
public class ZCPrivacyActivity extends BaseActivity implements Constants {
    private Context mContext;

    private WebView zc_privacy_webview;

    /**
     * Only forwards the title to the default handling.
     */
    WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    WebViewClient webViewClient = new WebViewClient() {

        // http(s) 页面在WebView中显示，其它协议交给外部应用处理
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any non-http URL goes to an external app; the zennotro scheme is first rewritten to
            // kepansdk, and nothing starts when no activity can handle the intent.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                try {
                    String fixedUrl = url;
                    if(fixedUrl.startsWith("zennotro://")){
                        fixedUrl = fixedUrl.replace("zennotro://", "kepansdk://");
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fixedUrl));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Clearing first means an untrusted page gets an empty header map instead of the
                // headers built for the previous trusted page.
                map.clear();
                // 签名头和JS桥只给SDK自己的页面
                if (PluginApi.isTrustedPage(url, ConfigBean.getInstance().getAgreement_url())) {
                    addHeader();
                    zc_privacy_webview.addJavascriptInterface(new AndroidtoJs(ZCPrivacyActivity.this), "zennotro");
                } else {
                    zc_privacy_webview.removeJavascriptInterface("zennotro");
                }
                zc_privacy_webview.loadUrl(url, map);
            }
            // Always true, so the WebView never navigates on its own; http(s) pages are loaded
            // through the loadUrl call above with the current map.
            return true;
        }
    };

    private void init() {
        zc_privacy_webview = findViewById(Util.getIdByName("id", "zc_privacy_webview"));
        // The map is still empty here, so no clear is needed before building the headers.
        addHeader();
        initWebView();
        // 打开webview
        zc_privacy_webview.loadUrl(ConfigBean.getInstance().getAgreement_url(), map);
        zc_privacy_webview.setWebViewClient(webViewClient);
        zc_privacy_webview.setWebChromeClient(mChromeClient);
        zc_privacy_webview.setLongClickable(true);

        // 下载链接交给外部应用打开
        zc_privacy_webview.setDownloadListener(new DownloadListener() {

            // Ignores the MIME type and size and passes the URL to any app that can view it.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        // Added for the initial agreement page; webViewClient adds or removes it on each later
        // navigation.
        zc_privacy_webview.addJavascriptInterface(new AndroidtoJs(this), "zennotro");
    }

    private void initWebView() {
        WebSettings webSettings = zc_privacy_webview.getSettings();
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 设置支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Pages cannot load file URLs.
        webSettings.setAllowFileAccess(false);

        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // Long.MAX_VALUE removes the size cap on the app cache.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        //按需加载插件，提高渲染优先级
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        zc_privacy_webview.setHorizontalScrollBarEnabled(false);
    }

    private void initListener(){
        // The close button only finishes the activity.
        findViewById(Util.getIdByName("id", "zc_privacy_btn")).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();

        // Layout and view ids are looked up by resource name through Util.getIdByName.
        setContentView(Util.getIdByName("layout", "zc_privacy"));

        init();
        initListener();
    }


    /**
     * Shared by init and the navigation handler; a TreeMap keeps its keys sorted, and that fixes
     * the field order of the signature string in addHeader.
     */
    TreeMap map = new TreeMap();

    /**
     * Fills map with device, network, token, channel and signature headers; the caller must clear
     * it first when earlier entries must not remain.
     */
    private void addHeader() {
        ConfigUtil cfg = ConfigUtil.ins(ZCHttpEngine.getContext());
        String net_work;
        if (Util.isWifiConnect(ZCHttpEngine.getContext())) {
            net_work = "wifi_network";
        } else {
            net_work = "mobile_network";
        }
        String model = Build.MODEL;
        String productName = Build.MANUFACTURER;
        String SYS_VERSION = "(Android " + Build.VERSION.RELEASE + ")";
        // The reported height includes the status bar height.
        String screen = Util.screenWidth() + "x" + (Util.screenHeight() + Util.statusBarHeight());
        String channel = ChannelUtil.getChannel(ZCHttpEngine.getContext());
        String appId = ZCProxy.mGameId;
        // The eight-character random nonce and the millisecond timestamp change on every call, so
        // each load gets a fresh signature.
        String nonce = StringRandom.getStringRandom(8);
        String timeStamp = Util.getTimeMillis();
        map.put("APPID", appId);
        map.put("NONCE", nonce);
        map.put("TIMESTAMP", timeStamp);
        String sign = "";
        // At this point only APPID, NONCE and TIMESTAMP are in the map, so sorted order gives
        // &APPID=a&NONCE=n&TIMESTAMP=t. The substring then drops the leading ampersand, the game
        // key is appended, and the MD5 is uppercased. For example, appId 7 and nonce ab12cd34 give
        // APPID=7&NONCE=ab12cd34&TIMESTAMP=t followed by the key.
        for (Object key : map.keySet()) {
            sign = sign + "&" + key + "=" + map.get(key);
        }
        sign = sign.substring(1, sign.length());
        sign = sign + ZCProxy.mGameKey;
        sign = MD5Util.MD5(sign);
        sign = sign.toUpperCase();

        // The signed keys are put again below with the same values, so the signature still matches
        // the headers sent.
        map.put("User-Agent", productName + model + SYS_VERSION);
        map.put("AUTHORIZATION", UserInfo.getToken(cfg));
        map.put("APPNAME", Constant.APP_NAME);
        map.put("VERSION", ZCSDKVersion.getSDKVersion());
        map.put("IMEI", Util.getIMEI(ZCHttpEngine.getContext()));
        map.put("NETWORK", net_work);
        map.put("SCREEN", screen);
        map.put("CONNECTION", "close");
        map.put("APPID", appId);
        map.put("TIMESTAMP", timeStamp);
        map.put("NONCE", nonce);
        map.put("SIGNATURE", sign);
        map.put("CHANNEL", channel);

        // Headers are written to the log only when debug logging is on.
        if (Logger.debug()) {
            for (Object key : map.keySet()) {
                // 不在日志中输出登录令牌
                Object value = "AUTHORIZATION".equals(key) ? "***" : map.get(key);
                Logger.e("WebviewHeader", "key:" + key + "-----value:" + value);
            }
        }
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
