/*
 * Shows a toast on the given context, using a boolean to choose long or short duration.
 */
package cn.mibetia.superh5sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * @param delay true: 长时间显示
     */
    public static void show(Context context, String text, boolean delay) {
        Toast.makeText(context, text, delay ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
