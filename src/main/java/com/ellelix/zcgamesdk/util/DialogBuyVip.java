/*
 * Shows a VIP-card purchase dialog from a single shared instance. showDialog rebuilds the dialog
 * on every call, binds views by name and restores the saved payment method. Pressing the buy
 * button requests a payment order whose signature URL is loaded into an embedded WebView. That
 * WebView proxies GET requests through OkHttp with a chained referer, keeps http links in the view
 * while adding or removing the JavaScript bridge, and hands other schemes to external apps.
 * closeDialog and onResume tear down or blank the page.
 */
package com.ellelix.zcgamesdk.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelix.zcgame.common.net.GsonUtils;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.model.RechargeBean;
import com.ellelix.zcgamesdk.plugin.util.AndroidtoJs;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

public class DialogBuyVip {
    CheckBox zc_dialog_buy_wx_box;
    CheckBox zc_dialog_buy_ali_box;
    //微信支付，支付宝支付 显示布局
    View zc_dialog_buy_vip_wx_layout;
    View zc_dialog_buy_ali_layout;
    /**
     * Static, so at most one dialog is tracked, and showDialog dismisses the previous one before
     * creating another.
     */
    private static AlertDialog mDialog;
    private Context context;
    private static DialogBuyVip dialogUtil;
    private String order_no = "";
    /**
     * Sent as the referer of the first proxied request. getNewResponse then replaces it with each
     * requested URL, and a successful pay call resets it.
     */
    private String referer = "www.payhost.example";
    private DialogBuyVip() {

    }

    TextView zc_dialog_buy_vip_money;
    TextView zc_dialog_buy_btn;
    WebView zc_dialog_buy_vip_webview;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public static DialogBuyVip getInstance() {
        if (null == dialogUtil) {
            dialogUtil = new DialogBuyVip();
        }

        return dialogUtil;
    }

    ConfigUtil cfg;
    boolean isWxPay = true;
    /**
     * Order matters: context must be stored before initWebView and the click handlers use it, and
     * the WebView must be found before initWebView configures it.
     */
    public void showDialog(final Context ctx) {
        context = ctx;
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new AlertDialog.Builder(ctx).create();
        mDialog.show();
        mDialog.getWindow().setContentView(Util.getIdByName("layout", "zc_dialog_buy_vip"));

        zc_dialog_buy_vip_money = (TextView)mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_buy_vip_money"));
        zc_dialog_buy_btn = (TextView) mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_buy_btn"));
        zc_dialog_buy_vip_wx_layout = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_buy_vip_wx_layout"));
        zc_dialog_buy_ali_layout = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_buy_ali_layout"));

        zc_dialog_buy_wx_box = (CheckBox) mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_buy_wx_box"));
        zc_dialog_buy_ali_box = (CheckBox)mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_buy_ali_box"));

        zc_dialog_buy_vip_webview = (WebView) mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_buy_vip_webview"));

        mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_buy_vip_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        // Created once and then reused, so later calls with a different context keep the first
        // ConfigUtil.
        if(cfg == null) cfg = ConfigUtil.ins(ctx);
        isWxPay = SPUtil.isWxPayMethod(cfg);
        initWebView();

        zc_dialog_buy_vip_money.setText(UserInfo.getInstance().getVip_card().getPrice());
        // The row of the method already chosen is disabled, so only the other row can be tapped.
        // For example, with isWxPay true the wx row is disabled, the ali row enabled and only the
        // wx box checked.
        zc_dialog_buy_vip_wx_layout.setEnabled(!isWxPay);
        zc_dialog_buy_ali_layout.setEnabled(isWxPay);
        zc_dialog_buy_wx_box.setChecked(isWxPay);
        zc_dialog_buy_ali_box.setChecked(!isWxPay);
        zc_dialog_buy_vip_wx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling both boxes swaps which one is checked, keeping exactly one selected.
                // The new choice is then read back from the wx box and persisted.
                zc_dialog_buy_wx_box.toggle();
                zc_dialog_buy_ali_box.toggle();
                isWxPay = zc_dialog_buy_wx_box.isChecked();
                SPUtil.setWxPayMethod(cfg, isWxPay);
                zc_dialog_buy_ali_layout.setEnabled(true);
                zc_dialog_buy_vip_wx_layout.setEnabled(false);
            }
        });
        zc_dialog_buy_ali_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zc_dialog_buy_wx_box.toggle();
                zc_dialog_buy_ali_box.toggle();
                isWxPay = zc_dialog_buy_wx_box.isChecked();
                SPUtil.setWxPayMethod(cfg, isWxPay);
                zc_dialog_buy_ali_layout.setEnabled(false);
                zc_dialog_buy_vip_wx_layout.setEnabled(true);
            }
        });

        zc_dialog_buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String payType;
                // The server pay type is "2" for the wx method and "1" otherwise. The card's price
                // and its JSON form are sent with the item type VIP_CARD.
                if (isWxPay) {
                    payType = "2";
                } else {
                    payType = "1";
                }
                Call call = PluginApi.service().pay(payType, UserInfo.getInstance().getVip_card().getPrice(), "VIP_CARD", GsonUtils.INSTANCE.toJsonString(UserInfo.getInstance().getVip_card()));
                LoginRepository.INSTANCE.anyCallbackNeedError(context, call, false, new ResultCallBack<RechargeBean>() {
                    @Override
                    public void onSuccess(RechargeBean result) {
                        // The referer is reset so that the first request of the new payment page
                        // is not sent with a URL left over from an earlier load.
                        order_no = result.getOrder_no();
                        referer = "www.payhost.example";
                        zc_dialog_buy_vip_webview.loadUrl(result.getSignature());
                    }
                });

            }
        });
    }

    private void initWebView() {
        WebSettings settings = zc_dialog_buy_vip_webview.getSettings();

        // Mixed content is blocked only from API 21, where this setting exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        zc_dialog_buy_vip_webview.setHorizontalScrollBarEnabled(false);
        zc_dialog_buy_vip_webview.setWebViewClient(webViewClient);
        zc_dialog_buy_vip_webview.setWebChromeClient(mChromeClient);
        zc_dialog_buy_vip_webview.setLongClickable(true);

        // The download URL is handed to an external viewer only when some activity resolves it,
        // which avoids starting an unmatched intent.
        zc_dialog_buy_vip_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        });
        // The bridge is bound to the stored context, so this runs after showDialog has set it.
        zc_dialog_buy_vip_webview.addJavascriptInterface(new AndroidtoJs(this.context), "zennotro");
    }

    WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


    };

    WebViewClient webViewClient = new WebViewClient() {
        // This request-object overload exists from API 21. WebView calls it off the UI thread,
        // which is why the blocking OkHttp call in getNewResponse can run here.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // 非GET请求(如表单提交)交给WebView自己处理
            if (!"GET".equals(request.getMethod())) {
                return null;
            }
            return getNewResponse(url, request.getRequestHeaders());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every http navigation is reloaded in this view, and the bridge is attached or
            // removed just before, so its presence follows the page being opened.
            if (url.startsWith("http") || url.startsWith("https")) {
                // JS桥只给SDK自己的页面，支付方的页面没有
                if (PluginApi.isTrustedPage(url, null)) {
                    zc_dialog_buy_vip_webview.addJavascriptInterface(new AndroidtoJs(context), "zennotro");
                } else {
                    zc_dialog_buy_vip_webview.removeJavascriptInterface("zennotro");
                }
                zc_dialog_buy_vip_webview.loadUrl(url);
            } else {
                // 非 http 链接交给外部应用（如支付客户端）处理
                try {
                    LoginRepository.INSTANCE.closeDialog();
                    if (url.startsWith("zennotro://")) {
                        url = url.replace("zennotro://", "kepansdk://");
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // Returning true stops WebView from loading the URL itself for both branches, since
            // the http branch already loaded it.
            return true;
        }
    };

    /**
     * The request carries the current referer, and the field then becomes this URL. For example,
     * after the pay call page A is sent the initial value and the next GET to B is sent A. The
     * original request headers are copied after the referer.
     */
    private WebResourceResponse getNewResponse(String url, Map<String, String> requestHeaders) {
        WebResourceResponse webResourceResponse = null;
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder()
                    .url(url.trim())
                    .addHeader("referer", referer);
            referer = url;
            for (String key : requestHeaders.keySet()) {
                builder.addHeader(key, requestHeaders.get(key));
            }

            Request request = builder.build();
            Response response = okHttpClient.newCall(request).execute();
            // 类型和编码取自响应的Content-Type
            MediaType type = response.body().contentType();
            String contentType = type != null ? type.type() + "/" + type.subtype() : "text/html";
            webResourceResponse = new WebResourceResponse(contentType, type != null && type.charset() != null ? type.charset().name() : "utf-8", response.body().byteStream());
        } catch (Exception e) {
        }

        return webResourceResponse;
    }

    /**
     * The WebView is destroyed before the dialog is dismissed. mDialog is cleared so the next
     * showDialog does not try to dismiss a stale dialog.
     */
    public void closeDialog() {
        if(zc_dialog_buy_vip_webview != null) zc_dialog_buy_vip_webview.destroy();
        if (null != mDialog && mDialog.isShowing()) mDialog.dismiss();
        mDialog = null;
    }

    /**
     * Replaces any loaded payment page with a blank one when the host resumes, if the WebView has
     * been bound.
     */
    public void onResume() {
        if(zc_dialog_buy_vip_webview != null) zc_dialog_buy_vip_webview.loadUrl("about:blank");
    }
}
