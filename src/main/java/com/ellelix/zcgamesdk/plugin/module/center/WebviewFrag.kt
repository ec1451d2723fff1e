/*
 * Shows a web page in a WebView and sends a signed set of extra request headers with each page
 * load. The newInstance factories store the URL and an optional SchemeBean in the fragment
 * arguments, and onCreate reads them back. onViewCreated sets up the WebView, fills the shared
 * header map through addHeader, loads the page and configures the detail button. Link clicks pass
 * through mWebViewClient to otherShouldOverrideUrlLoading. For http(s) links it rebuilds the same
 * map and adds or removes the "zennotro" JavaScript object; other schemes go to an ACTION_VIEW
 * intent.
 */
package com.ellelix.zcgamesdk.plugin.module.center

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ellelix.zcgamesdk.ZCProxy
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.model.SchemeBean
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.util.AndroidtoJs
import com.ellelix.zcgamesdk.plugin.util.AppInfo
import com.ellelix.zcgamesdk.plugin.util.SchemeUtil
import com.ellelix.zcgamesdk.util.ChannelUtil
import com.ellelix.zcgamesdk.util.ConfigUtil
import com.ellelix.zcgamesdk.util.Constant
import com.ellelix.zcgamesdk.util.Logger
import com.ellelix.zcgamesdk.util.MD5Util
import com.ellelix.zcgamesdk.util.StringRandom
import com.ellelix.zcgamesdk.util.UserInfo
import com.ellelix.zcgamesdk.util.Util

import java.util.TreeMap

/**
 * 单纯的加载web
 */
class WebviewFrag : BaseCenterFrag() {
    companion object {
        private const val KEY_URL = "url"
        private const val KEY_SCHEME = "scheme"

        /**
         * Only the URL is stored, so schemeBean stays null and the detail view is hidden.
         */
        fun newInstance(url: String): WebviewFrag {
            val webviewFrag = WebviewFrag()
            val args = Bundle()
            args.putString(KEY_URL, url)
            webviewFrag.arguments = args
            return webviewFrag
        }

        /**
         * The SchemeBean is stored as a Serializable, and onCreate casts it back.
         */
        fun newInstance(url: String, schemeBean: SchemeBean): WebviewFrag {
            val webviewFrag = WebviewFrag()
            val args = Bundle()
            args.putString(KEY_URL, url)
            args.putSerializable(KEY_SCHEME, schemeBean)
            webviewFrag.arguments = args
            return webviewFrag
        }
    }

    private lateinit var zc_webview: WebView
    private var url = ""
    /**
     * A TreeMap keeps its keys sorted, so the signature loop in addHeader walks its keys
     * alphabetically. The same map is then passed to loadUrl as the extra request headers.
     */
    val map = TreeMap<String, String>()
    private var schemeBean: SchemeBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing URL argument becomes an empty string.
            url = if (it.getString(KEY_URL) == null) "" else it.getString(KEY_URL)!!
            // This is null when the fragment was created with the single-argument newInstance.
            schemeBean = it.getSerializable(KEY_SCHEME) as SchemeBean?
        }

    }

    private lateinit var zc_webview_detail: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(Util.getIdByName("layout", "zc_fr_webview"), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        zc_webview = view.findViewById(Util.getIdByName("id", "zc_webview"))
        zc_webview_detail = view.findViewById(Util.getIdByName("id", "zc_webview_detail"))
        // This must run before the loadUrl below so that the first request carries the headers.
        addHeader()
        val webSettings: WebSettings = zc_webview.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        zc_webview.isHorizontalScrollBarEnabled = false
        webSettings.javaScriptEnabled = true
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.domStorageEnabled = true
        //不需要文件访问
        webSettings.allowFileAccess = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.useWideViewPort = true
        webSettings.setAppCacheEnabled(true)
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE)
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Downloads are handed to another app as an ACTION_VIEW intent. If no activity resolves
        // it, the click does nothing.
        zc_webview.setDownloadListener { url, _, _, _, _ ->
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(activity?.packageManager) != null) {
                startActivity(intent)
            }
        }

        zc_webview.loadUrl(url, map)
        zc_webview.webViewClient = mWebViewClient
        zc_webview.webChromeClient = mChromeClient
        zc_webview.isLongClickable = true
        zc_webview.addJavascriptInterface(AndroidtoJs(context), "zennotro")
        // The button is shown only when btn_type is greater than 1.
        if (this::zc_webview_detail.isInitialized && schemeBean != null && schemeBean?.btn_type!! > 1) {
            zc_webview_detail.visibility = View.VISIBLE

            // Type 2 URL-encodes btn_action into a kepansdk webview intent and appends h5_style.
            // Type 3 uses btn_action as it is. Any higher type gives an empty action.
            val action: String = when (schemeBean!!.btn_type) {
                2 -> {
                    "kepansdk://intent/webview?url=" + Uri.encode(schemeBean!!.btn_action) + "&h5_style=" + schemeBean!!.h5_style
                }
                3 -> {
                    schemeBean!!.btn_action
                }
                else -> {
                    ""
                }
            }

            zc_webview_detail.setOnClickListener {
                SchemeUtil.startKPApp(it, action)
            }
        } else {
            zc_webview_detail.visibility = View.GONE
        }
    }

    var mWebViewClient: WebViewClient = object : WebViewClient() {
        // Returning true stops the WebView from navigating on its own, so every link goes through
        // otherShouldOverrideUrlLoading.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            otherShouldOverrideUrlLoading(url)
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
        }
    }
    var mChromeClient: WebChromeClient = object : WebChromeClient() {}

    /**
     * Chooses how a clicked URL is opened. http(s) links reload in this WebView with freshly built
     * headers, and anything else is launched as an external intent.
     */
    fun otherShouldOverrideUrlLoading(url: String?) {
        url!!
        // Any "https" URL already matches the "http" prefix check.
        if (url.startsWith("http") || url.startsWith("https")) {
            // Clearing the map first means a page that fails the check below is loaded with no
            // extra headers at all.
            map.clear()
            // 签名头和JS桥只给SDK自己的页面
            if (PluginApi.isTrustedPage(url, this.url)) {
                addHeader()
                zc_webview.addJavascriptInterface(AndroidtoJs(context), "zennotro")
            } else {
                zc_webview.removeJavascriptInterface("zennotro")
            }
            zc_webview.loadUrl(url, map)
        } else {
            try {
                var temp = url
                if (temp.startsWith("zennotro://")) {
                    temp = temp.replace("zennotro://", "kepansdk://")
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(temp))
                if (intent.resolveActivity(activity?.packageManager) != null) {
                    startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Fills map with device, app and session values plus a signature. When the loop runs, the map
     * holds only APPID, NONCE and TIMESTAMP, because it is either new or has just been cleared. So
     * only those three keys are signed.
     */
    fun addHeader() {
        val cfg = ConfigUtil.ins(PluginApi.context)
        val network = if (Util.isWifiConnect(PluginApi.context)) "wifi_network" else "mobile_network"
        val model = Build.MODEL
        val carrier = Build.MANUFACTURER
        val systemVersion = "(Android " + Build.VERSION.RELEASE + ")"
        val screen = Util.screenWidth().toString() + "x" + (Util.screenHeight() + Util.statusBarHeight())
        val channel = ChannelUtil.getChannel(PluginApi.context)
        val appid = ZCProxy.mGameId
        val nonce: String = StringRandom.getStringRandom(8)
        val timestamp = Util.getTimeMillis()
        map["APPID"] = appid
        map["NONCE"] = nonce
        map["TIMESTAMP"] = timestamp
        var signature = ""
        // Builds a string such as "&APPID=a&NONCE=n&TIMESTAMP=t" in sorted key order.
        for (key in map.keys) {
            signature = "$signature&$key=${map[key]}"
        }
        // Drops the leading "&", then the game key is appended and the result is MD5-hashed and
        // upper-cased.
        signature = signature.substring(1, signature.length)
        signature += ZCProxy.mGameKey
        signature = MD5Util.MD5(signature)!!.toUpperCase()
        Logger.e("test", signature)
        // Entries added from here on come after the hash, so they are not part of the signature.
        map["User-Agent"] = carrier + model + systemVersion
        map["AUTHORIZATION"] = UserInfo.getToken(cfg)
        map["APPNAME"] = Constant.APP_NAME
        map["VERSION"] = AppInfo.getAppVersionName(PluginApi.context)
        map["IMEI"] = Util.getIMEI(PluginApi.context)
        map["NETWORK"] = network
        map["SCREEN"] = screen
        map["CONNECTION"] = "close"
        // These three puts repeat values that are already in the map and change nothing.
        map["APPID"] = appid
        map["TIMESTAMP"] = timestamp
        map["NONCE"] = nonce
        map["SIGNATURE"] = signature
        map["CHANNEL"] = channel
    }

    override fun onDestroyView() {
        // zc_webview is lateinit, so this assumes onViewCreated has run.
        zc_webview.destroy()
        super.onDestroyView()
    }
}
