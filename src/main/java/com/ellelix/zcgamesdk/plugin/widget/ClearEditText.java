/*
 * EditText that shows a clear icon on the right only while it is focused and non-empty, and clears
 * the text when the icon is tapped. updateClearIcon recomputes the right drawable after every
 * focus change and text change.
 */
package com.ellelix.zcgamesdk.plugin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且获得焦点时在右侧显示清除按钮
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;
    private OnClearBtnClick onClearBtnClick;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right slot, so an icon set in the layout becomes the clear icon;
        // otherwise the platform delete icon is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = context.getResources().getDrawable(android.R.drawable.ic_delete);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without this call the icon would
        // have zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    public void setOnClearBtnClick(OnClearBtnClick onClearBtnClick) {
        this.onClearBtnClick = onClearBtnClick;
    }

    private void updateClearIcon() {
        // Guards calls that arrive before the constructor assigns the field, such as text set by
        // the superclass constructor.
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = hasFocus() && length() > 0 ? mClearDrawable : null;
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon area is the strip to the right of width minus total right padding. Only a
        // release inside it while the icon is showing clears the text and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            if (onClearBtnClick != null) {
                onClearBtnClick.onClick(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnClearBtnClick {
        void onClick(View v);
    }
}
