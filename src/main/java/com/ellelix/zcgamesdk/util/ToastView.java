/*
 * Shows short toasts through the application context, either at the default bottom position or
 * centred on screen.
 */
package com.ellelix.zcgamesdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastView {

    public static void makeText(Context context, String msg) {
        show(context, msg, Gravity.BOTTOM);
    }

    /** 屏幕中间显示的提示 */
    public static void toastInfo(Context context, String msg) {
        show(context, msg, Gravity.CENTER);
    }

    private static void show(Context context, String msg, int gravity) {
        // A null context or an empty message is ignored without any toast.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so the toast does not hold on to the caller's Activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // Only CENTER sets gravity explicitly; BOTTOM keeps the system's default toast position.
        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
