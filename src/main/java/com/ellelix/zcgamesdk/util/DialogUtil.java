/*
 * Lazily created single instance that builds and shows a two-button AlertDialog from its stored
 * title, description, right-button text and right-button listener. Callers set these fields and
 * then call showDialog. showDialog closes any open dialog, captures the listener, puts
 * zc_dialog_switch into the window and wires the buttons. The right-button text and listener go
 * back to their defaults after each show, while the title and description persist until they are
 * set again.
 */
package com.ellelix.zcgamesdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 通用提示框（布局 zc_dialog_switch）：左键取消，右键确认；
 * 每次显示后按钮文字与监听恢复默认
 */
public class DialogUtil {

    private static final String DEFAULT_BTN_R_TEXT = "确定";
    private static DialogUtil dialogUtil;
    private AlertDialog mDialog;
    private String title = "";
    private String desc = "";
    private String btnRText = DEFAULT_BTN_R_TEXT;
    private OnBtnClickListener onBtnRClickListener;

    private DialogUtil() {
    }

    public static DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    public DialogUtil setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogUtil setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * Unlike setTitle and setDesc, this setter and the listener setter return void, so they cannot
     * be chained.
     */
    public void setBtnRText(String btnRText) {
        this.btnRText = btnRText;
    }

    public void setOnBtnRClickListener(OnBtnClickListener listener) {
        this.onBtnRClickListener = listener;
    }

    public void showDialog(Context context) {
        closeDialog();
        // Copied into a local so the click handler keeps this show's listener after the field is
        // reset below.
        final OnBtnClickListener listener = onBtnRClickListener;
        mDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first, so the custom layout replaces the content AlertDialog
        // installs during show.
        mDialog.show();
        mDialog.getWindow().setContentView(Util.getIdByName("layout", "zc_dialog_switch"));
        ((TextView) mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_title"))).setText(title);
        ((TextView) mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_desc"))).setText(desc);
        TextView btnL = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_btn1"));
        TextView btnR = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_btn2"));
        btnL.setText("取消");
        btnR.setText(btnRText);
        btnL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        btnR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, the dialog stays open and closing is left to the
                // listener. Without one, the right button just closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    closeDialog();
                }
            }
        });
        // Reset after the buttons are wired, so a later showDialog without fresh setters gets the
        // default text and a right button that closes.
        btnRText = DEFAULT_BTN_R_TEXT;
        onBtnRClickListener = null;
    }

    public void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The field is cleared even when the dialog is already hidden, so a second closeDialog
        // does nothing.
        mDialog = null;
    }

    public interface OnBtnClickListener {
        void onClick(View v);
    }
}
