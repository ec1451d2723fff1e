/*
 * Shows a recharge screen where the user picks a preset amount from a three-column grid or types a
 * custom one, chooses between the Wx and Alipay methods, and places an order through PluginApi.
 * The order response decides what happens next: pay_type 1 hands pay_param to the Alipay class,
 * and any other type sends a URL to otherShouldOverrideUrlLoading, which loads http pages in the
 * embedded WebView or opens other schemes through an intent. The shared state is selection, which
 * holds a grid index or -1 for a typed amount, and isWxPay, which is persisted through SPUtil. A
 * third piece is order_no, which onResume and the Alipay success path use to ask the server
 * whether the charge went through. GET requests made by the WebView are fetched again with OkHttp
 * so that a referer header can be attached.
 */
package com.ellelix.zcgamesdk.plugin.module.center.recharge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ellelix.zcgamesdk.plugin.api.PluginApi
import com.ellelix.zcgamesdk.plugin.api.asyncCall
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack
import com.ellelix.zcgamesdk.plugin.module.base.BaseCenterFrag
import com.ellelix.zcgamesdk.plugin.pay.alipay.Alipay
import com.ellelix.zcgamesdk.plugin.util.AndroidtoJs
import com.ellelix.zcgamesdk.plugin.util.DensityUtil
import com.ellelix.zcgamesdk.plugin.util.SpaceItemDecoration
import com.ellelix.zcgamesdk.plugin.widget.DialogLoading
import com.ellelix.zcgamesdk.util.ConfigUtil
import com.ellelix.zcgamesdk.util.SPUtil
import com.ellelix.zcgamesdk.util.ToastView
import com.ellelix.zcgamesdk.util.Util

import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Call

class RechargeFrag : BaseCenterFrag() {
    /**
     * Created lazily from the context on first use in onActivityCreated or a method click, because
     * the context is not available when the field is initialised.
     */
    private var cfg: ConfigUtil? = null
    var recallWxSuccess = false
    /**
     * Index into chooseList of the highlighted preset, or -1 once the user types into
     * zc_fr_edittext; starting at 0 means "10" is preselected when the screen opens.
     */
    var selection = 0
    lateinit var zc_fr_edittext: EditText
    private lateinit var zc_fr_recharge_recycler: RecyclerView
    private lateinit var zc_recharge_ali_box: CheckBox
    private lateinit var zc_recharge_ali_layout: LinearLayout
    private lateinit var zc_recharge_back: ImageView
    private lateinit var zc_recharge_btn: TextView
    lateinit var zc_recharge_webview: WebView
    private lateinit var zc_recharge_wx_box: CheckBox
    private lateinit var zc_recharge_wx_layout: LinearLayout

    /**
     * 圆形loading
     */
    var dialogLoading = DialogLoading()

    /**
     * 选择充值金额列表
     */
    var chooseList = arrayOf("10", "20", "50", "100", "200", "500")

    /**
     * 是否微信支付方式
     */
    var isWxPay = true
    /**
     * 订单id，用于查询充值是否成功。
     */
    var order_no = ""
    /**
     * Plain default client; all navigation logic lives in mWebViewClient.
     */
    var mChromeClient: WebChromeClient = object : WebChromeClient() {}
    var mWebViewClient: WebViewClient = object : WebViewClient() {
        /**
         * js请求资源拦截
         * @param view WebView?
         * @param request WebResourceRequest?
         * @return WebResourceResponse?
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // Returning null here, as every fallback branch can, lets the WebView load the
            // resource itself.
            var result: WebResourceResponse?
            result = if (Build.VERSION.SDK_INT >= 21) {
                // WebResourceRequest with method and headers exists only from API 21, which is why
                // older versions always fall through to super.
                val url = request?.url.toString()
                // 非GET请求(如表单提交)交给WebView自己处理
                if (request != null && request.requestHeaders != null && request.method == "GET") {
                    // getNewResponse returns null on any exception, and the elvis operator then
                    // falls back to the WebView's own loading.
                    getNewResponse(url, request.requestHeaders) ?: super.shouldInterceptRequest(view, request)
                } else {
                    super.shouldInterceptRequest(view, request)
                }
            } else {
                super.shouldInterceptRequest(view, request)
            }
            return result
        }


        /**
         * 自己处理加载网页的逻辑。
         * @param view WebView?
         * @param url String?
         * @return Boolean
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Always returning true means the WebView never follows a link on its own; http links
            // are reloaded via loadUrl inside otherShouldOverrideUrlLoading, and other schemes
            // leave the app as intents.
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
    /**
     * 请求页面时携带的referer
     */
    var referer = "www.recharge-site.example"

    companion object {
        fun newInstance(): RechargeFrag {
            return RechargeFrag()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Layout and view ids are resolved by name at runtime through Util.getIdByName rather than
        // through generated R constants.
        return inflater.inflate(Util.getIdByName("layout", "zc_fr_recharge"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //reg views
        zc_recharge_back = view.findViewById(Util.getIdByName("id", "zc_recharge_back"))
        zc_recharge_wx_layout = view.findViewById(Util.getIdByName("id", "zc_recharge_wx_layout"))
        zc_recharge_ali_layout = view.findViewById(Util.getIdByName("id", "zc_recharge_ali_layout"))
        zc_recharge_wx_box = view.findViewById(Util.getIdByName("id", "zc_recharge_wx_box"))
        zc_recharge_ali_box = view.findViewById(Util.getIdByName("id", "zc_recharge_ali_box"))
        zc_recharge_btn = view.findViewById(Util.getIdByName("id", "zc_recharge_btn"))
        zc_fr_edittext = view.findViewById(Util.getIdByName("id", "zc_fr_edittext"))
        zc_fr_recharge_recycler = view.findViewById(Util.getIdByName("id", "zc_fr_recharge_recycler"))
        zc_recharge_webview = view.findViewById(Util.getIdByName("id", "zc_recharge_webview"))


        // Back navigation is delegated to the hosting center rather than to the fragment back
        // stack.
        zc_recharge_back.setOnClickListener {
            centerHost.goback()
        }
    }

    /**
     * Views are bound in onViewCreated, so every lateinit view used here is already assigned;
     * initWebview runs last, after all listeners are wired.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        centerHost.setTitleVisiable(View.GONE)
        if (cfg == null) cfg = ConfigUtil.ins(context)
        isWxPay = SPUtil.isWxPayMethod(cfg)
        setupRecyclerView()
        // The row for the current method is disabled, so only the other row can be clicked; that
        // keeps the paired toggles below flipping between opposite states.
        zc_recharge_wx_layout.isEnabled = !isWxPay
        zc_recharge_ali_layout.isEnabled = isWxPay
        zc_recharge_wx_box.isChecked = isWxPay
        zc_recharge_ali_box.isChecked = !isWxPay
        // Toggling both boxes keeps exactly one checked, because they start opposite; isWxPay is
        // then read back from the Wx box and saved so the choice survives the next launch.
        zc_recharge_wx_layout.setOnClickListener {
            zc_recharge_wx_box.toggle()
            zc_recharge_ali_box.toggle()
            isWxPay = zc_recharge_wx_box.isChecked
            if (cfg == null) cfg = ConfigUtil.ins(context)
            SPUtil.setWxPayMethod(cfg, isWxPay)
            zc_recharge_ali_layout.isEnabled = true
            zc_recharge_wx_layout.isEnabled = false
        }
        zc_recharge_ali_layout.setOnClickListener {
            zc_recharge_wx_box.toggle()
            zc_recharge_ali_box.toggle()
            isWxPay = zc_recharge_wx_box.isChecked
            if (cfg == null) cfg = ConfigUtil.ins(context)
            SPUtil.setWxPayMethod(cfg, isWxPay)
            zc_recharge_ali_layout.isEnabled = false
            zc_recharge_wx_layout.isEnabled = true
        }

        zc_recharge_btn.setOnClickListener {
            // A valid request needs either a grid selection (index 0 or more) or non-empty typed
            // text; only when both are missing is the user warned.
            if (selection < 0 && zc_fr_edittext.text.isEmpty()) {
                ToastView.makeText(context, "请选择充值金额")
                return@setOnClickListener
            }
            showDialog(context)
            // For example, selection 2 yields "50", while selection -1 uses whatever was typed,
            // passed on as a string without further checks here.
            val price = if (selection < 0) {
                zc_fr_edittext.text.toString()
            } else {
                chooseList[selection]
            }
            // The second argument is 4 above API 23 and 3 otherwise, and the onSuccess branch
            // below reads the response shape to match: a nested pay_param.url above 23, a plain
            // pay_param string otherwise.
            val call = if (Build.VERSION.SDK_INT > 23) {
                PluginApi.service().getRechar(price, 4, false, if (isWxPay) 13 else 11)
            } else {
                PluginApi.service().getRechar(price, 3, false, if (isWxPay) 13 else 11)
            }
            doPay(call, object : ResultCallBack<Any>() {
                override fun onSuccess(result: Any?) {
                    // Results that are not a fastjson JSON value are ignored, so no payment starts
                    // and order_no stays unchanged.
                    if (result is JSON) {
                        if (getJSONData(result)?.getInteger("pay_type") == 1) {
                            doAlipay(getJSONData(result)?.getString("pay_param"))
                        } else {
                            // On API 24, for example, pay_param is an object and its url field is
                            // used; on API 22 or 23 pay_param itself is the URL string.
                            when (Build.VERSION.SDK_INT) {
                                23 -> {
                                    otherShouldOverrideUrlLoading(getJSONData(result)?.getString("pay_param"))
                                }
                                in 0..22 -> {
                                    otherShouldOverrideUrlLoading(getJSONData(result)?.getString("pay_param"))
                                }
                                else -> {
                                    otherShouldOverrideUrlLoading(getJSONObject((result as Map<String, *>)["data"])?.getJSONObject("pay_param")?.getString("url"))
                                }
                            }
                        }
                        // order_no is kept only when the server flags the order as third-party, so
                        // queryPayResult does nothing for other orders.
                        if (getJSONData(result)?.getBoolean("is_third") == true) {
                            order_no = getJSONData(result)?.getString("order_no").orEmpty()
                        }
                    }
                }

                // The loading dialog is closed here as well as in doPay's complete block, so it
                // does not stay up after a failure.
                override fun onFailure(message: String?) {
                    closeDialog()
                    super.onFailure(message)
                }

            })
        }
        // Typing any character clears the preset selection and redraws the grid so no cell stays
        // highlighted; clearing the text, as a grid click does, leaves selection alone.
        zc_fr_edittext.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int,
                                       count: Int) {
                if (text == null) throw NullPointerException()
                if (text.isNotEmpty()) {
                    if (selection >= 0) {
                        selection = -1
                        zc_fr_recharge_recycler.adapter!!.notifyDataSetChanged()
                    }
                }

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int,
                                           after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        initWebview()
    }

    /**
     * Three columns match the six presets, giving two rows of three.
     */
    private fun setupRecyclerView() {
        val gridLayoutManager = GridLayoutManager(context, 3)
        zc_fr_recharge_recycler.layoutManager = gridLayoutManager
        zc_fr_recharge_recycler.addItemDecoration(SpaceItemDecoration(3, DensityUtil.dip2px(10f), 0, true))
        zc_fr_recharge_recycler.adapter = object : RecyclerView.Adapter<RechargeHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeHolder {
                return RechargeHolder(LayoutInflater.from(context).inflate(Util.getIdByName("layout", "zc_adapter_recharge_choose_item"), parent, false))
            }

            override fun getItemCount(): Int {
                return chooseList.size
            }

            override fun onBindViewHolder(holder: RechargeHolder, position: Int) {
                holder.bind(chooseList[position], position)
            }


        }
    }

    /**
     * Inner class, so bind can read and write the fragment's selection and reach its edit text and
     * recycler.
     */
    inner class RechargeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var zc_adapter_recharge_choose_text: TextView

        /**
         * 绑定数据到视图中
         * @param num String
         * @param position Int
         */
        fun bind(num: String, position: Int) {
            zc_adapter_recharge_choose_text = itemView.findViewById(Util.getIdByName("id", "zc_adapter_recharge_choose_text"))
            zc_adapter_recharge_choose_text.text = num
            // The selected cell is shown disabled; every other cell stays enabled and clickable.
            zc_adapter_recharge_choose_text.isEnabled = selection != position
            // Clicking a cell stores its index, clears the typed amount so the two inputs never
            // both apply, and redraws all cells so the previous highlight is removed.
            zc_adapter_recharge_choose_text.setOnClickListener {
                selection = position
                zc_fr_edittext.setText("")
                zc_fr_recharge_recycler.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * The Alipay callback only shows toasts, except onSuccess, which starts the server-side result
     * check for order_no.
     */
    private fun doAlipay(pay_param: String?) {
        Alipay(activity, pay_param, object : Alipay.AlipayResultCallBack {
            override fun onDealing() {
                ToastView.toastInfo(context, "支付处理中...")
            }

            override fun onError(error_code: Int) {
                // Error codes 1, 2 and 3 each have their own message; any other code gets the
                // generic one.
                when (error_code) {
                    1 -> {
                        ToastView.makeText(context, "支付失败:支付结果解析错误")
                    }
                    2 -> {
                        ToastView.makeText(context, "支付错误:支付码支付失败")
                    }
                    3 -> {
                        ToastView.makeText(context, "支付失败:网络连接错误")
                    }
                    else -> {
                        ToastView.makeText(context, "支付错误")
                    }
                }
            }


            override fun onCancel() {
                ToastView.makeText(context, "已取消支付")
            }

            override fun onSuccess() {
                queryPayResult(order_no)
            }

            override fun onComplete() {

            }

        }).doPay()
    }

    /**
     * 查询充值是否成功
     */
    fun queryPayResult(no: String) {
        // Returns without a request when the given number is empty, for example before any
        // third-party order exists.
        if (no.isNotEmpty()) {
            recallWxSuccess = false
            val call = PluginApi.service().queryPayResult(order_no)
            LoginRepository.anyCallbackNoTip(call, object : ResultCallBack<Any?>() {
                override fun onComplete() {

                }

                // On success the user info is refreshed, the center screen is shown, and order_no
                // is cleared so later resumes do not query the same order again.
                override fun onSuccess(result: Any?) {
                    centerHost.refreshUserinfo()
                    ToastView.makeText(context, "充值成功")
                    centerHost.startCenter()
                    order_no = ""
                }

                override fun onFailure(message: String?) {
                    super.onFailure(message)
                }

            })
        }
    }

    /**
     * Resuming, for example after returning from an external payment app, blanks the WebView and
     * checks the pending order.
     */
    override fun onResume() {
        super.onResume()
        zc_recharge_webview.loadUrl("about:blank")
        queryPayResult(order_no)
    }

    override fun onDestroyView() {
        // The WebView is destroyed before the view hierarchy goes away, so it is not used again
        // after onDestroyView.
        zc_recharge_webview.destroy()
        super.onDestroyView()
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebview() {
        val webSettings = zc_recharge_webview.settings
        if (Build.VERSION.SDK_INT >= 21) {
            // Blocks http subresources on https pages; before API 21 this setting is not available
            // and stays at the platform default.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        zc_recharge_webview.isHorizontalScrollBarEnabled = false //水平不显示
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.useWideViewPort = true
        // The app cache is allowed unlimited size.
        webSettings.setAppCacheEnabled(true)
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE)
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Downloads are not handled in the WebView; the URL is handed to any app that can view it,
        // and nothing happens if no app resolves the intent.
        zc_recharge_webview.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(activity?.packageManager) != null) {
                startActivity(intent)
            }
        })
        zc_recharge_webview.webViewClient = mWebViewClient
        zc_recharge_webview.webChromeClient = mChromeClient
        zc_recharge_webview.isLongClickable = true
        // Registered on the start page; otherShouldOverrideUrlLoading adds or removes the same
        // "zennotro" name per URL before each load.
        zc_recharge_webview.addJavascriptInterface(AndroidtoJs(context), "zennotro")
    }

    /**
     * 处理非外部浏览器加载页
     * @param url String?
     */
    fun otherShouldOverrideUrlLoading(url: String?) {
        // A null URL, such as a missing pay_param in the order response, throws here instead of
        // being ignored.
        if (url == null) throw NullPointerException()
        // Web URLs stay inside the WebView; anything else, such as an app scheme, is sent out as
        // an intent.
        if (url.startsWith("http") || url.startsWith("https")) {
            // JS桥只给SDK自己的页面，支付方的页面没有
            if (PluginApi.isTrustedPage(url, null)) {
                // The bridge is added or removed before loadUrl, because on Android an interface
                // change only takes effect on the next page load.
                zc_recharge_webview.addJavascriptInterface(AndroidtoJs(context), "zennotro")
            } else {
                zc_recharge_webview.removeJavascriptInterface("zennotro")
            }
            zc_recharge_webview.loadUrl(url)
        } else {
            try {
                // The repository's loading dialog is closed before control leaves the app.
                LoginRepository.closeDialog()
                // 给scheme-url做特殊处理
                val url = if (url.startsWith("zennotro://")) {

                    url.replace("zennotro://", "kepansdk://")
                } else {
                    url
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // NEW_TASK is set so the target app opens in its own task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Nothing is started when no app can handle the URI, and any exception, including
                // a failed launch, is only printed.
                if (intent.resolveActivity(activity?.packageManager) != null) {
                    startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 重写获取页面内容。
     * @param url String
     * @param headers Map<String, String>
     * @return WebResourceResponse?
     */
    private fun getNewResponse(url: String, headers: Map<String, String>): WebResourceResponse? {
        var response: WebResourceResponse? = null
        try {
            // A new OkHttpClient is built for each intercepted request, and execute() blocks the
            // calling thread until the response arrives.
            val httpClient = OkHttpClient()
            val request = Request.Builder().also {
                // Leading and trailing characters up to a space are trimmed, and the referer sent
                // is the previously intercepted URL; for example, after loading page A, a request
                // for B goes out with referer A, and referer then becomes B.
                it.url(url.trim { it <= ' ' }).addHeader("referer", referer)
                referer = url
                val keySet = headers.keys
                // Every header the WebView sent is copied onto the OkHttp request.
                for (key in keySet) {
                    it.addHeader(key, headers[key])
                }
            }.build()
            val conn = httpClient.newCall(request).execute()
            // 类型和编码取自响应的Content-Type
            val type = conn.body()!!.contentType()
            // For example, "application/json; charset=UTF-8" yields MIME type "application/json"
            // and encoding "UTF-8"; a response with no content type falls back to "text/html" and
            // "utf-8".
            response = WebResourceResponse(type?.let { it.type() + "/" + it.subtype() } ?: "text/html", type?.charset()?.name() ?: "utf-8",
                    conn.body()!!.byteStream())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }

    /**
     * Shows the spinner only when the context is a FragmentActivity and the dialog is not already
     * added, visible or being removed, so repeated taps on the pay button do not stack dialogs.
     */
    fun showDialog(context: Context?) {
        if (dialogLoading == null) dialogLoading = DialogLoading()
        if (context is FragmentActivity) {
            if (!dialogLoading.isAdded && !dialogLoading.isVisible && !dialogLoading.isRemoving) {
                dialogLoading.show(context)
            }
        }
    }

    /**
     * dismissAllowingStateLoss lets this run even after the activity has saved its state, as can
     * happen when a network callback arrives late.
     */
    fun closeDialog() {
        if (dialogLoading.isAdded) dialogLoading.dismissAllowingStateLoss()
    }

    /**
     * 下单，结束时关闭loading
     */
    private fun doPay(call: Call<JSONObject>, callBack: ResultCallBack<Any>) {
        // The call is passed to manageCall before it runs asynchronously.
        manageCall(call)
        // The complete block closes the loading dialog and then forwards onComplete, so the dialog
        // is dismissed whatever the outcome of the request.
        call.asyncCall(error = { callBack.onError(it) }, complete = {
            closeDialog()
            callBack.onComplete()
        }, success = { callBack.onSuccess(it) })
    }

    /**
     * 下单结果中的 data
     */
    private fun getJSONData(result: Any?): JSONObject? = getJSONObject(result)?.getJSONObject("data")

    /**
     * JSON.toJSON converts the order result to fastjson form, and the safe cast returns null for
     * anything that is not a JSON object; getJSONData above then takes its "data" object, which
     * can also be null.
     */
    private fun getJSONObject(obj: Any?): JSONObject? = JSON.toJSON(obj) as? JSONObject
}
