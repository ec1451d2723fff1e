/*
 * Shows the shared DialogUtil prompt saying the account was logged in on another device. Its
 * right-hand button closes the dialog and starts login again.
 */
package com.ellelix.zcgamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ellelix.zcgamesdk.ZCProxy;

/**
 * 账号在其他设备登录的提示
 */
public class DialogConflict {

    private static DialogConflict dialogConflict;

    private DialogConflict() {
    }

    public static DialogConflict getInstance() {
        if (dialogConflict == null) {
            dialogConflict = new DialogConflict();
        }
        return dialogConflict;
    }

    /**
     * context must be an Activity, because the click handler casts it before calling
     * ZCProxy.startLogin.
     */
    public void showDialog(final Context context) {
        // DialogUtil is a shared instance, so the title, text, button label and listener are all
        // set here before it is shown.
        final DialogUtil dialogUtil = DialogUtil.getInstance();
        dialogUtil.setTitle("温馨提示").setDesc("您的账号已在其他设备登录，请重新登录");
        dialogUtil.setBtnRText("重新登录");
        dialogUtil.setOnBtnRClickListener(new DialogUtil.OnBtnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.closeDialog();
                ZCProxy.startLogin((Activity) context);
            }
        });
        dialogUtil.showDialog(context);
    }
}
