/*
 * Displays the anti-addiction page, whose address comes from ConfigBean, in a WebView with signed
 * headers and a JavaScript bridge. init builds the headers and loads the page. webViewClient then
 * takes over every later navigation and re-signs and re-attaches the bridge only when
 * PluginApi.isTrustedPage accepts the target against the configured address. Non-web schemes are
 * handed to external apps, and the back view just finishes the screen.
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

import java.util.TreeMap;

/**
 * 未成年人选择认证作者的页面
 */

public class ZCAuthAgreementActivity extends BaseActivity implements Constants {

    private Context mContext;
    private WebView zc_auth_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(Util.getIdByName("layout", "zc_auth_agreement"));
        init();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void init() {
        zc_auth_webview = findViewById(Util.getIdByName("id", "zc_auth_webview"));
        // The headers must be in map before the loadUrl below sends them; the map is empty at this
        // point, so only APPID, NONCE and TIMESTAMP are signed.
        addHeader();
        WebSettings settings = zc_auth_webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);//不允许访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小,
        settings.setAppCacheEnabled(true);//可以读取本地缓存
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);//开启插件支持
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//优先加载可视页面
        zc_auth_webview.setHorizontalScrollBarEnabled(false);
        // The address is read from the ConfigBean singleton here and again in the trust check, so
        // both use the value configured at that moment.
        zc_auth_webview.loadUrl(ConfigBean.getInstance().getAnti_addiction_url(), map);
        zc_auth_webview.setWebViewClient(webViewClient);
        zc_auth_webview.setWebChromeClient(mChromeClient);
        zc_auth_webview.setLongClickable(true);
        // A download link is passed to an external app through ACTION_VIEW, and ignored when
        // nothing on the device resolves it.
        zc_auth_webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        // Page script reaches the bridge as zennotro until webViewClient removes it for an
        // untrusted page.
        zc_auth_webview.addJavascriptInterface(new AndroidtoJs(ZCAuthAgreementActivity.this), "zennotro");

    }

    private void initListener() {
        findViewById(Util.getIdByName("id", "back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.startsWith("http") && !url.startsWith("https")) {
                try {
                    if (url.startsWith("zennotro://")) {
                        url = url.replace("zennotro://", "kepansdk://");
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Exceptions from parsing or launching are printed and swallowed so the
                    // WebView stays on its current page.
                    e.printStackTrace();
                }
            } else {
                // Clearing first means an untrusted page gets no headers at all, and a trusted one
                // gets a fresh nonce, timestamp and signature.
                map.clear();
                // 签名头和JS桥只给SDK自己的页面
                if (PluginApi.isTrustedPage(url, ConfigBean.getInstance().getAnti_addiction_url())) {
                    addHeader();
                    zc_auth_webview.addJavascriptInterface(new AndroidtoJs(ZCAuthAgreementActivity.this), "zennotro");
                } else {
                    zc_auth_webview.removeJavascriptInterface("zennotro");
                }
                zc_auth_webview.loadUrl(url, map);
            }
            // Always true, so the WebView never navigates by itself; the explicit loadUrl above is
            // the only way a web page is loaded.
            return true;
        }
    };
    /**
     * Holds the headers for the current load; its sorted key order determines the order of the
     * fields in the signature.
     */
    TreeMap map = new TreeMap();

    /**
     * Computes the signature from whatever map holds at entry, normally the three signing fields,
     * by joining key=value pairs with &, appending the game key, hashing with MD5 and upper-casing
     * the result. The other headers are added afterwards, so they never enter the signature.
     */
    private void addHeader() {
        ConfigUtil cfg = ConfigUtil.ins(ZCHttpEngine.getContext());
        String network = "mobile_network";
        if (Util.isWifiConnect(ZCHttpEngine.getContext())) {
            network = "wifi_network";
        }

        String modelType = android.os.Build.MODEL;
        String carrier = android.os.Build.MANUFACTURER;
        String systemVersion = "(" + "Android " + android.os.Build.VERSION.RELEASE + ")";
        String screen = Util.screenWidth() + "x" + (Util.screenHeight() + Util.statusBarHeight());
        String channel = ChannelUtil.getChannel(ZCHttpEngine.getContext());
        String app_id = ZCProxy.mGameId;
        String nonce = StringRandom.getStringRandom(8);
        String timeMillis = Util.getTimeMillis();


        map.put("APPID", app_id);
        map.put("NONCE", nonce);//8位随机
        map.put("TIMESTAMP", timeMillis);


        String signature = "";
        for (Object key : map.keySet()) {
            Object val = map.get(key);
            signature += "&" + key + "=" + val;
        }
        // Removes the leading & added before the first pair; for example &APPID=1&NONCE=n becomes
        // APPID=1&NONCE=n.
        signature = signature.substring(1, signature.length()) + ZCProxy.mGameKey;
        signature = MD5Util.MD5(signature);
        signature = signature.toUpperCase();//把小写换成大写


        //===================================封装Header===========================================
        map.put("User-Agent", carrier + modelType + systemVersion);
        map.put("AUTHORIZATION", UserInfo.getToken(cfg));
        map.put("APPNAME", Constant.APP_NAME);
        map.put("VERSION", ZCSDKVersion.getSDKVersion());
        map.put("IMEI", Util.getIMEI(ZCHttpEngine.getContext()));
        map.put("NETWORK", network);
        map.put("SCREEN", screen);
        map.put("CONNECTION", "close");

        map.put("APPID", app_id);
        map.put("TIMESTAMP", timeMillis);
        map.put("NONCE", nonce);//8位随机
        map.put("SIGNATURE", signature);
        map.put("CHANNEL", channel);

        if (Logger.debug()) {
            for (Object key : map.keySet()) {
                // the login token is not written to the log
                Object val = "AUTHORIZATION".equals(key) ? "***" : map.get(key);
                Logger.e("WebviewHeader", "key:" + key + "-----value:" + val);
            }
        }
    }
}
