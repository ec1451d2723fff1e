/*
 * Wraps the layout's own children with two extra full-size TextViews, one for the empty state and
 * one for the load-failure state, and shows one group at a time. The constructor adds both text
 * views as GONE. setState then walks every child and shows the empty view, the error view, or all
 * remaining content children, depending on the state constant. Tapping the error view calls the
 * reload listener if one is set.
 */
package com.ellelix.zcgamesdk.plugin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 内容 / 空数据 / 加载失败 三种状态的布局；布局中的子View即内容
 */
public class MultiStateLayout extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;

    private final TextView emptyView;
    private final TextView errorView;
    private OnReloadClickListener onReloadClickListener;

    public MultiStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = createStateView(context, "暂无数据");
        errorView = createStateView(context, "加载失败，点击重试");
        // The listener is read at click time, so setOnReloadClickListener works before or after
        // this point; with no listener a tap does nothing.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadClickListener != null) {
                    onReloadClickListener.onReload();
                }
            }
        });
    }

    private TextView createStateView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#999999"));
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        // Added during construction, so setState picks this view out by identity rather than by
        // its index among the children.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setOnReloadClickListener(OnReloadClickListener listener) {
        this.onReloadClickListener = listener;
    }

    /**
     * A value other than the three constants matches no branch and hides every child. Children
     * added after the last call keep their own visibility until setState runs again.
     */
    public void setState(int state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean show;
            if (child == emptyView) {
                show = state == STATE_EMPTY;
            } else if (child == errorView) {
                show = state == STATE_ERROR;
            } else {
                show = state == STATE_CONTENT;
            }
            child.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public interface OnReloadClickListener {
        void onReload();
    }
}
