/*
 * Produces WindowManager.LayoutParams for two windows: the draggable floater and the full-width
 * hide strip along the bottom. Both are non-focusable application windows with RGBA_8888 pixels.
 * Both pass through hookParams, which tries to turn off the window move animation. The floater's
 * position is restored from values saved by SPUtil, with defaults when nothing is stored.
 */
package com.ellelix.zcgamesdk.plugin.floater;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.ellelix.zcgamesdk.plugin.util.DensityUtil;
import com.ellelix.zcgamesdk.util.SPUtil;

import java.lang.reflect.Field;

public class FloaterUtil {
    /**
     * 创建悬浮窗的布局参数
     *
     * @param context context
     * @return 悬浮窗的布局参数
     */
    static WindowManager.LayoutParams createFloaterLayoutParams(Context context, PluginFloater floater) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // FLAG_NOT_FOCUSABLE keeps key input going to the window underneath instead of this
        // window.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        // With no saved x, the floater starts at the left edge.
        params.x = SPUtil.getFloaterX(context, 0);
        // The default y is half the screen height minus 26.5dp. For example, with a 2000px screen
        // and 26.5dp converting to 80px, y is 920.
        params.y = SPUtil.getFloaterY(context,floater.mScreenHeight / 2 - DensityUtil.dip2px(26.5f));
        // LEFT|TOP gravity makes x and y offsets from the screen's top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = DensityUtil.dip2px(44);
        hookParams(params);
        return params;
    }

    /**
     * 创建隐藏区域的布局参数
     *
     * @return 隐藏区域的布局参数
     */
    static WindowManager.LayoutParams createHiddenLayoutParams(PluginFloater floater) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.x = 0;
        params.y = 0;
        // BOTTOM gravity with zero offsets pins the strip to the bottom edge, and the width is set
        // to span the screen.
        params.gravity = Gravity.BOTTOM;
        params.width = floater.mScreenWidth;
        params.height = DensityUtil.dip2px(80);
        hookParams(params);

        return params;
    }

    // 通过反射给 privateFlags 加上 PRIVATE_FLAG_NO_MOVE_ANIMATION，去掉窗口移动动画
    private static void hookParams(WindowManager.LayoutParams params) {
        try {
            // The flag field and the constant are looked up by reflection. If any lookup or access
            // throws, the stack trace is printed and the params stay unchanged, so the window
            // still works with the default move animation.
            Class params_class = Class.forName("android.view.WindowManager$LayoutParams");
            Field privateFlags = params_class.getField("privateFlags");
            privateFlags.setInt(params, privateFlags.getInt(params)
                    | params_class.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION").getInt(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
