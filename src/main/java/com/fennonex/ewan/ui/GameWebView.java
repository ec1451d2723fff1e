/*
 * Sets up a WebView in one call to initGameSettings. JavaScript, DOM and database storage are
 * turned on, and caching is controlled by flags, with optional cache clearing and remote
 * debugging. It exposes one JavaScript interface and installs a WebViewClient that forwards
 * page-finished, error and SSL-error events to the caller's callback. The callback decides how
 * each event is handled, SSL errors included.
 */
package com.fennonex.ewan.ui;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 游戏WebView: 缓存, JS接口, 加载回调
 */
public class GameWebView extends WebView {

    public interface IGameWebCallback {
        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        /**
         * canGoBack is read when the page finishes so the caller can update its back handling.
         */
        void onPageFinished(WebView webView, String url, boolean canGoBack);

        /**
         * The forwarding client does not call the default handling, so the implementer must call
         * proceed or cancel on the handler.
         */
        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    }

    public GameWebView(Context context) {
        super(context);
    }

    public void initGameSettings(int bgDrawableId, boolean enableCache, boolean clearCache, long maxCacheSize,
                                 String cacheDir, boolean enableDebug, Object jsInterface, String jsInterfaceName,
                                 final IGameWebCallback callback) {
        setBackgroundResource(bgDrawableId);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // LOAD_DEFAULT follows HTTP cache headers; LOAD_NO_CACHE always loads from the network.
        settings.setCacheMode(enableCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(enableCache);
        // Zero or a negative value leaves the platform's default app-cache size.
        if (maxCacheSize > 0) {
            settings.setAppCacheMaxSize(maxCacheSize);
        }
        setCachePath(cacheDir);
        if (clearCache) {
            // true also removes cached files on disk, not just those in memory.
            clearCache(true);
        }
        // A static setting: it applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(enableDebug);
        // The object is reachable from every page loaded in this view under jsInterfaceName.
        addJavascriptInterface(jsInterface, jsInterfaceName);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // callback must not be null, because each event calls it directly.
                callback.onPageFinished(view, url, view.canGoBack());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                callback.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                callback.onReceivedSslError(view, handler, error);
            }
        });
    }

    /**
     * Sets the app-cache directory; initGameSettings also calls this with its cacheDir argument.
     */
    public void setCachePath(String cacheDir) {
        getSettings().setAppCachePath(cacheDir);
    }
}
