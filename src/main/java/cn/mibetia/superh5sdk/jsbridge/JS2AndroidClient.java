/*
 * Forwards each page call made through this bridge to the SuperH5Core singleton, passing key and
 * parameter through unchanged.
 */
package cn.mibetia.superh5sdk.jsbridge;

import android.webkit.JavascriptInterface;

import cn.mibetia.superh5sdk.core.SuperH5Core;

/**
 * 注册给页面的JS接口: window.H5SdkListener.js2Android(key, param)
 */
public class JS2AndroidClient {

    @JavascriptInterface
    public void js2Android(String key, String param) {
        SuperH5Core.getInstance().callFromJs(key, param);
    }
}
