/*
 * WebChromeClient whose title callback only passes through to the default handling.
 */
package com.ellelix.zcgamesdk.plugin.module.center.recharge

import android.webkit.WebChromeClient
import android.webkit.WebView

class RechargeFragChromeClient : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
    }
}
