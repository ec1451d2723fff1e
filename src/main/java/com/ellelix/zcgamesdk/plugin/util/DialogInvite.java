/*
 * Singleton that shows an invite dialog with a QR code of the user's invite URL and three actions:
 * send a share text to one of two fixed external apps, or copy it to the clipboard. Each share
 * text is the static DES prefix followed by the invite URL, read from UserInfo when the action
 * runs. The dialog lives in a static field, so a new showDialog call first dismisses one still
 * showing.
 */
package com.ellelix.zcgamesdk.plugin.util;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

/** 邀请好友提示弹出层 */
public class DialogInvite {
    /**
     * Built once when the class is initialized, so the app name inside it stays fixed for the
     * process.
     */
    private static String DES = "我在【可盘游戏】发现一款好玩的游戏《" + Util.getAppName() + "》，下载地址：";// 邀请描述
    private static String desc;

    private static DialogInvite dialogInvite;
    private static android.app.AlertDialog mDialog;

    private DialogInvite() {
    }

    /**
     * Creates the single instance on the first call and returns that same one afterwards.
     */
    public static DialogInvite getInstance() {
        if (dialogInvite == null)
            dialogInvite = new DialogInvite();
        return dialogInvite;
    }

    /** 复制邀请链接到剪切板 */
    private void sharedLinl(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, DES + UserInfo.getInstance().getInvite_url()));
        ToastView.makeText(context, "链接已复制到剪切板");
    }

    /** 分享QQ */
    private void sharedQQ(final Context context) {
        ToastView.makeText(context, "正在唤起QQ，请稍等..");
        // The intent is sent one second after the toast. A Handler built without a Looper argument
        // posts to the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, DES + UserInfo.getInstance().getInvite_url());
                    intent.setType("text/plain");
                    // Targets an explicit component by package and class name. If that activity is
                    // not installed, startActivity throws and the catch shows the failure toast.
                    intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                    // NEW_TASK lets startActivity succeed even when the context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastView.makeText(context, "分享失败");
                }
            }
        }, 1000);
    }

    /** 分享微信 */
    private void sharedWX(final Context context) {
        ToastView.makeText(context, "正在唤起微信，请稍等..");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, DES + UserInfo.getInstance().getInvite_url());
                    intent.setType("text/plain");
                    intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastView.makeText(context, "分享失败");
                }
            }
        }, 1000);
    }

    public void showDialog(Context context) {
        // Dismiss the previous dialog before the static field is overwritten, so this class leaves
        // at most one visible.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new AlertDialog.Builder(context).create();
        // setContentView runs after show() so the custom layout replaces the content AlertDialog
        // installs when shown, and the lookups below search that layout.
        mDialog.show();
        mDialog.getWindow().setContentView(Util.getIdByName("layout", "zc_dialog_invite"));

        // 分享QQ
        final TextView qqText = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_invite_qq"));
        qqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedQQ(view.getContext());
            }
        });
        // 分享微信
        final TextView wxText = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_invite_wx"));
        wxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedWX(view.getContext());
            }
        });
        // 二维码
        ImageView qrcodeImage = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_invite_qrcode"));
        // The QR code encodes the bare invite URL without the DES text, sized from 90 dp through
        // DensityUtil.dip2px.
        qrcodeImage.setImageBitmap(QRCode.createQRCode(UserInfo.getInstance().getInvite_url(), DensityUtil.dip2px(90)));
        // 链接
        final TextView linkText = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_invite_link"));
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedLinl(view.getContext());
            }
        });
        // 关闭
        ImageView closeImage = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_invite_close"));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the static field at click time, so it closes whichever dialog was created
                // most recently.
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }
}
