/*
 * Builds and shows a two-button dialog whose layout and button ids are looked up by resource name.
 * The left button only closes the dialog. The right button first tells the optional
 * OnHideListener, then closes it. Each getInstance call makes a new object, so the
 * dismiss-before-reshow check only covers repeated showDialog calls on one instance.
 */
package com.ellelix.zcgamesdk.plugin.floater;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.zcgamesdk.util.DenUtil;
import com.ellelix.zcgamesdk.util.Util;

public class DialogFloater {

    private AlertDialog mDialog;
    private OnHideListener listener;

    private DialogFloater() {

    }

    public static DialogFloater getInstance() {
        return new DialogFloater();
    }

    public void setOnHideListener(OnHideListener listener) {
        this.listener = listener;
    }

    public void showDialog(Context context) {
        // Close a dialog left open by an earlier call on this instance before the field is pointed
        // at a new one.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = new AlertDialog.Builder(context).create();
        // The custom layout is set only after show(), because the dialog fills its window with its
        // own content the first time it is shown, and that would replace a layout set earlier.
        mDialog.show();

        mDialog.getWindow().setContentView(Util.getIdByName("layout", "zc_dialog_hide_floater"));
        // Width is fixed at 345dp converted to pixels. Height wraps the layout's content.
        mDialog.getWindow().setLayout(DenUtil.dip2px(context, 345), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView btnLeft = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_floater_btnl"));
        TextView btnRight = mDialog.getWindow().findViewById(Util.getIdByName("id", "zc_dialog_floater_btnr"));

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a missing one just skips the callback. When it is
                // set, onHide runs before the dialog closes.
                if (listener != null) {
                    listener.onHide();
                }

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }

    interface OnHideListener {
        void onHide();
    }
}
