/*
 * Shows an AlertDialog with a message and one positive button whose click goes to the given
 * listener. The dialog is not returned, so callers get no handle to dismiss it.
 */
package cn.mibetia.supersdk.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * SDK提示框: 一条消息和一个按钮
 */
public class SDKDialog {

    public static void showDialog(Activity activity, String message, String buttonText,
            DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(buttonText, listener).create().show();
    }
}
