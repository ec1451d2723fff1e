/*
 * Builds an 80dp-high drop target as a standalone window: a background container holding an icon
 * and a label, placed using the layout params from FloaterUtil.createHiddenLayoutParams. The
 * caller adds and removes it through attachToWindow and detachFromWindow. The attached flag makes
 * repeated calls of either method do nothing. While the view is shown, getLocationRect gives the
 * icon's screen bounds for hit-testing, and active/inactive swap the icon's drawable to show
 * whether the target is engaged.
 */
package com.ellelix.zcgamesdk.plugin.floater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.zcgamesdk.plugin.util.DensityUtil;
import com.ellelix.zcgamesdk.util.Util;

public class FloaterHiddenView extends LinearLayout {
    /**
     * The icon is 42dp square in pixels. The same value sizes the ImageView and the rectangle from
     * getLocationRect, so the hit area matches the drawn icon.
     */
    private int mHiddenImageSize = DensityUtil.dip2px(42);
    private WindowManager windowManager;
    private boolean attached = false;
    private WindowManager.LayoutParams mLayoutParams;
    private ImageView mHiddenImageView;

    private PluginFloater floater;

    FloaterHiddenView(@NonNull final Context context, PluginFloater floater) {
        super(context);
        this.floater = floater;
        // The window params are built once here, so the strip's width is the floater's screen
        // width at the time of construction.
        mLayoutParams = FloaterUtil.createHiddenLayoutParams(floater);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(80));
        container.setLayoutParams(params);
        container.setBackgroundResource(Util.getIdByName("drawable", "zc_shape_bg_floater_hidden"));
        container.setGravity(Gravity.CENTER);

        mHiddenImageView = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(mHiddenImageSize, mHiddenImageSize);
        mHiddenImageView.setLayoutParams(imgParams);
        mHiddenImageView.setImageResource(Util.getIdByName("drawable", "sdk_hide_1"));
        container.addView(mHiddenImageView);

        TextView textView = new TextView(context);
        textView.setText("移动到此处隐藏");
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(15f);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtil.dip2px(6);
        textView.setLayoutParams(textParams);
        container.addView(textView);

        addView(container);
    }

    /**
     * 创建基础的隐藏的View;
     *
     * @param context context
     * @return 加载后的View
     */
    @SuppressLint("InflateParams")
    private View createFloaterView(Context context) {
        // With attachToRoot set to true, the inflated layout is added into this view and the
        // inflater returns this view itself.
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        return mLayoutInflater.inflate(Util.getIdByName("layout", "zc_floater_hidden"), this, true);
    }

    /**
     * 切换为激活状态的图片；
     */
    void active() {
        mHiddenImageView.setImageResource(Util.getIdByName("drawable", "sdk_hide_2"));
    }

    /**
     * 将View添加到窗口中去
     *
     * @param windowManager windowManager
     */
    void attachToWindow(WindowManager windowManager) {
        // Guard so a second attach does not try to add the same view to the WindowManager again,
        // which WindowManager rejects.
        if (!attached) {
            this.windowManager = windowManager;
            windowManager.addView(this, mLayoutParams);
            attached = true;
        }
    }

    /**
     * 将View从窗口中移除
     *
     * @param windowManager windowManager
     */
    void detachFromWindow(WindowManager windowManager) {
        if (attached) {
            this.windowManager = null;
            // Removal uses the manager passed in, not the stored field, so callers should pass the
            // same manager they used to attach.
            windowManager.removeView(this);
            attached = false;
        }
    }

    /**
     * 获取隐藏图标在屏幕上的位置
     *
     * @return rect
     */
    Rect getLocationRect() {
        int[] location = new int[2];
        // The top-left corner comes from getLocationOnScreen, and the icon size is added to get
        // the other corner. For example, an icon at (500, 1800) that is 126px in size gives
        // Rect(500, 1800, 626, 1926). The result is only meaningful once the view is attached and
        // laid out.
        mHiddenImageView.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + mHiddenImageSize, location[1] + mHiddenImageSize);
    }

    /**
     * 切换为未激活状态的图片
     */
    void inactive() {
        mHiddenImageView.setImageResource(Util.getIdByName("drawable", "sdk_hide_1"));
    }
}
