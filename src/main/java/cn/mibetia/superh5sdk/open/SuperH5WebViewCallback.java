/*
 * Single-method callback that receives a URL to load. SuperH5SDK.initSDK passes it on to
 * SuperH5Core.
 */
package cn.mibetia.superh5sdk.open;

public interface SuperH5WebViewCallback {
    void onLoadUrl(String url);
}
