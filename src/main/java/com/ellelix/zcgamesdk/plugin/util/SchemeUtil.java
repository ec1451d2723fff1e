/*
 * Opens external targets from the SDK: web pages in a browser, a companion app reached through
 * custom-scheme URIs, QQ chat, the launcher of the app in WX_PACKAGE_NAME, and the dialer. For the
 * companion app, startKPApp first looks up the com.ellelix.zcgame package. If it is found, a
 * confirmation dialog appears and its right button fires the URI with isfromsdk=1 added. If the
 * package is missing, or no activity takes the URI, showDownloadDialog offers the configured
 * download link in the browser. The start* wrappers only choose the scheme and the two messages.
 * Every dialog here reuses the DialogUtil singleton, so each call overwrites the title,
 * description and right-button listener set by the one before.
 */
package com.ellelix.zcgamesdk.plugin.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.model.GameRoleInfo;
import com.ellelix.zcgamesdk.plugin.ext.ContextExtKt;
import com.ellelix.zcgamesdk.util.DialogUtil;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;

public class SchemeUtil {
    /**
     * Used both for the install check in startWx and as the package of the explicit launcher
     * component it starts.
     */
    private static String WX_PACKAGE_NAME = "com.tencent.mm";

    /**
     * A null or empty url does nothing, because TextUtils.isEmpty is true for both. Any failure,
     * including no browser being present, is only printed. FLAG_ACTIVITY_NEW_TASK lets this start
     * from a non-Activity context.
     */
    public static void startBrowser(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void startTrial(View view) {
        startKPApp(view, "kepansdk://intent/trial", "正在唤起可盘APP，请稍等...", "是否下载可盘APP进行游戏试玩");
    }

    public static void startRebate(View view) {
        startKPApp(view, "kepansdk://intent/rebate", "正在唤起可盘APP，请稍等...", "是否下载可盘APP申请返利");
    }

    public static void startActive(View view) {
        startKPApp(view, "kepansdk://intent/activity", "正在唤起可盘APP，请稍等...", "是否下载可盘APP查看精彩活动");
    }

    public static void startGame(View view, String scheme) {
        startKPApp(view, scheme, "正在唤起可盘APP，请稍等...", "是否下载可盘APP查看此游戏");
    }

    public static void startCoupon(View view, String scheme) {
        startKPApp(view, scheme, "正在唤起可盘APP，请稍等...", "是否下载可盘APP领取代金券");
    }

    public static void startGift(View view, String scheme) {
        startKPApp(view, scheme, "正在唤起可盘APP，请稍等...", "是否下载可盘APP领取礼包");
    }

    /**
     * Goes through the Context overload with MyConstant.RebateScheme and uses the same download
     * prompt as startRebate.
     */
    public static void startPromot(Context context) {
        startKPApp(context, MyConstant.RebateScheme, "正在唤起可盘APP，请稍等...", "是否下载可盘APP申请返利");
    }

    public static void startPan(View view) {
        startKPApp(view, "kepansdk://intent/pan_income", "正在唤起可盘APP，请稍等...", "是否下载可盘APP查看盘盘币");
    }

    public static void startMall(Context context) {
        startKPApp(context, "kepansdk://intent/point_mall", "正在唤起可盘APP，请稍等...", "是否下载可盘APP查看积分商城");
    }

    public static void startLottery(Context context) {
        // The lottery URL is encoded so its own '?' and '&' stay inside the url parameter. Because
        // the result already contains '?', startKPApp joins isfromsdk with '&'.
        startKPApp(context, "kepansdk://intent/webview?url=" + Uri.encode(ConfigBean.getInstance().getLottery_url()), "正在唤起可盘APP，请稍等...", "是否下载可盘APP参与抽奖");
    }

    public static void startServer(View view) {
        startKPApp(view, "kepansdk://intent/service", "正在唤起可盘APP，请稍等...", "是否下载可盘APP联系客服");
    }

    /**
     * The start message depends on copyRoleInfo: it says the role was copied only when a role id
     * existed and the clipboard was written.
     */
    public static void startServer(Context context) {
        if (copyRoleInfo(context))
            startKPApp(context, "kepansdk://intent/service", "角色已复制，正在唤起可盘APP...", "是否下载可盘APP联系客服");
        else
            startKPApp(context, "kepansdk://intent/service", "正在唤起可盘APP，请稍等...", "是否下载可盘APP联系客服");
    }

    /**
     * Returns false and leaves the clipboard untouched when the role id is null or empty.
     * Otherwise it puts a multi-line text built from the GameRoleInfo and UserInfo singletons on
     * the clipboard. A null field is concatenated as the text "null".
     */
    public static boolean copyRoleInfo(Context context) {
        if (!TextUtils.isEmpty(GameRoleInfo.getInstance().getRole_id())) {
            String role = "您好，我玩的游戏是《" + GameRoleInfo.getInstance().getGame_name() + "》(安卓版)\n"
                    + "账号：" + UserInfo.getInstance().getUsername() + "\n"
                    + "区服：" + GameRoleInfo.getInstance().getZone() + "\n"
                    + "角色名：" + GameRoleInfo.getInstance().getRole() + "\n"
                    + "角色id：" + GameRoleInfo.getInstance().getRole_id();

            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, role));
            return true;
        }
        return false;
    }

    public static void startKPApp(final Context context, String scheme, final String startMessage, final String downloadMessage) {
        String finalUri = scheme;
        if (scheme.startsWith("zennotro://")) {
            finalUri = scheme.replace("zennotro://", "kepansdk://");
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            // 未安装可盘APP时抛出 NameNotFoundException
            packageManager.getPackageInfo("com.ellelix.zcgame", PackageManager.GET_UNINSTALLED_PACKAGES);

            // The shared instance is reconfigured here, so any previously set desc or listener is
            // replaced for this dialog.
            final DialogUtil dialogUtils = DialogUtil.getInstance();
            dialogUtils.setTitle("温馨提示");
            dialogUtils.setDesc("是否启动可盘游戏APP");
            // This final copy exists because finalUri may be reassigned above, and the anonymous
            // listener can only capture a final or effectively final local.
            final String launchUri = finalUri;
            dialogUtils.setOnBtnRClickListener(new DialogUtil.OnBtnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        String connector = "?";
                        if (launchUri.contains("?")) {
                            connector = "&";
                        }
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(launchUri + connector + "isfromsdk=1"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // The toast shows only after startActivity returns without throwing.
                        ToastView.makeText(context, startMessage);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        // The package can be installed yet have no activity for this URI; the same
                        // download prompt covers that case.
                        showDownloadDialog(context, downloadMessage);
                    }
                    dialogUtils.closeDialog();
                }
            });
            // The dialog is shown on the FragmentActivity resolved from the given context, and
            // nothing launches until the right button is clicked.
            dialogUtils.showDialog(Utiltools.INSTANCE.getFragmentActivity(context));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Reached when the package lookup fails, so the user is offered the download instead
            // of the confirmation dialog.
            showDownloadDialog(context, downloadMessage);
        }
    }

    /**
     * Works like the Context overload but takes every context from the view. The launch runs on
     * the resolved FragmentActivity, and the no-activity path prints nothing before prompting the
     * download.
     */
    public static void startKPApp(final View view, String scheme, final String startMessage, final String downloadMessage) {
        String finalUri = scheme;
        if (scheme.startsWith("zennotro://")) {
            finalUri = scheme.replace("zennotro://", "kepansdk://");
        }

        PackageManager packageManager = view.getContext().getPackageManager();
        try {
            // 未安装可盘APP时抛出 NameNotFoundException
            packageManager.getPackageInfo("com.ellelix.zcgame", PackageManager.GET_UNINSTALLED_PACKAGES);

            final DialogUtil dialogUtils = DialogUtil.getInstance();
            dialogUtils.setTitle("温馨提示");
            dialogUtils.setDesc("是否启动可盘游戏APP");
            final String launchUri = finalUri;
            dialogUtils.setOnBtnRClickListener(new DialogUtil.OnBtnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity context = Utiltools.INSTANCE.getFragmentActivity(view.getContext());
                    view.setClickable(false);
                    if (!context.isFinishing() && !context.isDestroyed()) {
                        view.setClickable(true);
                    }

                    try {
                        String connector = "?";
                        if (launchUri.contains("?")) {
                            connector = "&";
                        }
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(launchUri + connector + "isfromsdk=1"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ToastView.makeText(context, startMessage);
                    } catch (ActivityNotFoundException e) {
                        showDownloadDialog(view.getContext(), downloadMessage);
                    }
                    dialogUtils.closeDialog();
                }
            });
            dialogUtils.showDialog(Utiltools.INSTANCE.getFragmentActivity(view.getContext()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            showDownloadDialog(view.getContext(), downloadMessage);
        }
    }

    /**
     * The right button is labelled for downloading. Clicking it opens the configured download URL
     * with the user id added, then closes the dialog.
     */
    private static void showDownloadDialog(Context context, String desc) {
        final DialogUtil dialogUtils = DialogUtil.getInstance();
        dialogUtils.setTitle("温馨提示");
        dialogUtils.setDesc(desc);
        dialogUtils.setBtnRText("确认下载");
        dialogUtils.setOnBtnRClickListener(new DialogUtil.OnBtnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is joined with '&', so the configured download URL is expected to
                // already carry a query string.
                SchemeUtil.startBrowser(v.getContext(), ConfigBean.getInstance().getDownload_url() + "&uid=" + UserInfo.getInstance().getId());
                dialogUtils.closeDialog();
            }
        });
        dialogUtils.showDialog(Utiltools.INSTANCE.getFragmentActivity(context));
    }

    /**
     * Shorthand that supplies a default start message and an install prompt.
     */
    public static void startKPApp(View view, String scheme) {
        startKPApp(view, scheme, "正在唤起可盘APP，请稍等..", "亲，你还未安装可盘游戏，确定安装？");
    }

    public static void startQQ(final Context context, final String qq) {
        ToastView.makeText(context, "正在唤起QQ，请稍等..");
        // new Handler() binds to the calling thread's Looper, so these delayed starts must be
        // called from a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "mqq://im/chat?chat_type=crm&uin=" + qq;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastView.toastInfo(context, "请先安装QQ");
                }
            }
        }, 1000);

    }

    /**
     * Returns true only if an activity accepted the URI. When none does it shows a toast and
     * returns false. Other exceptions, such as a null url failing in Uri.parse, are not caught
     * here.
     */
    public static boolean startWXPay(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            return true;
        } catch (ActivityNotFoundException e) {
            ToastView.toastInfo(context, "请先安装微信");
        }
        return false;
    }

    public static void startWx(final Context context, String number) {
        boolean installed = ContextExtKt.installed(context, WX_PACKAGE_NAME);
        if (!installed) {
            ToastView.makeText(context, "您未安装微信");
        } else {
            // The number goes on the clipboard before the launch so the user can paste it inside
            // the opened app.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(null, number);
            cm.setPrimaryClip(mClipData);
            ToastView.makeText(context, "微信号已复制，正在唤起微信..");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    // The launcher activity is named explicitly, so the app opens at its main
                    // screen rather than by URI. Any failure to start it is only printed.
                    intent.setClassName(WX_PACKAGE_NAME, "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    public static void startPhone(final Context context, final String phoneNum) {
        ToastView.makeText(context, "正在唤起拨号盘，请稍等..");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call,
                // so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }
}
