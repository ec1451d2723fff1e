/*
 * Draws a translucent black mask over the activity's content view and lays each Component's view
 * next to the target view's rectangle. The target area stays clear unless overlayTarget is set.
 * show measures the target relative to the content view, builds a MaskView, positions each
 * component with place and attaches the mask, and a tap anywhere on the mask calls dismiss.
 * maskView doubles as the shown flag: show does nothing while it is set and dismiss does nothing
 * while it is null. The optional listener hears onShown and onDismiss once per change.
 */
package com.ellelix.zcgamesdk.plugin.widget.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 引导层：盖在页面上的半透明遮罩，引导控件排在目标View旁边，点击遮罩关闭
 */
public class Guide {

    private final View targetView;
    /**
     * Used as the alpha channel in Color.argb, from 0 (transparent) to 255 (opaque).
     */
    private final int alpha;
    private final boolean overlayTarget;
    private final List<Component> components;
    private final GuideBuilder.OnVisibilityChangedListener listener;
    private MaskView maskView;

    Guide(View targetView, int alpha, boolean overlayTarget, List<Component> components,
          GuideBuilder.OnVisibilityChangedListener listener) {
        this.targetView = targetView;
        this.alpha = alpha;
        this.overlayTarget = overlayTarget;
        this.components = components;
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] contentLoc = new int[2];
        int[] targetLoc = new int[2];
        content.getLocationOnScreen(contentLoc);
        targetView.getLocationOnScreen(targetLoc);
        // The target position is made relative to the content view, because the mask is added
        // there. For example, a target at screen (100, 300) with content at (0, 80) gives left 100
        // and top 220, and right and bottom are filled in next.
        Rect target = new Rect(targetLoc[0] - contentLoc[0], targetLoc[1] - contentLoc[1], 0, 0);
        target.right = target.left + targetView.getWidth();
        target.bottom = target.top + targetView.getHeight();

        maskView = new MaskView(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            View view = component.getView(inflater);
            // UNSPECIFIED lets each component report its natural size, which place needs before
            // any layout pass has happened.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            place(lp, component, target, view.getMeasuredWidth(), view.getMeasuredHeight());
            maskView.addView(view, lp);
        }
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The mask fills the content view, so its coordinates match the target rectangle computed
        // above.
        content.addView(maskView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ((ViewGroup) maskView.getParent()).removeView(maskView);
        // Clearing the field lets show be called again later.
        maskView = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /** 按 anchor 放在目标的一侧，再按 fitPosition 对齐 */
    private static void place(FrameLayout.LayoutParams lp, Component c, Rect target, int width, int height) {
        // Left and right anchors put the view beside the target and align it vertically. Top,
        // bottom and any other value put it above or below the target and align it horizontally.
        boolean horizontal = c.getAnchor() == Component.ANCHOR_LEFT || c.getAnchor() == Component.ANCHOR_RIGHT;
        switch (c.getAnchor()) {
            case Component.ANCHOR_LEFT:
                // With the left anchor the view's right edge touches target.left. For example,
                // target.left 300 and width 120 give leftMargin 180.
                lp.leftMargin = target.left - width;
                break;
            case Component.ANCHOR_TOP:
                lp.topMargin = target.top - height;
                break;
            case Component.ANCHOR_RIGHT:
                lp.leftMargin = target.right;
                break;
            default:
                lp.topMargin = target.bottom;
                break;
        }
        int start = horizontal ? target.top : target.left;
        // end is the position where the view's far edge lines up with the target's far edge. For
        // example, below a target spanning x 100..400 with a 100-wide view, start is 100 and end
        // is 300, so FIT_CENTER gives 200.
        int end = horizontal ? target.bottom - height : target.right - width;
        // Any fit value other than FIT_END or FIT_CENTER aligns to start.
        int fit = c.getFitPosition() == Component.FIT_END ? end
                : c.getFitPosition() == Component.FIT_CENTER ? (start + end) / 2 : start;
        if (horizontal) {
            lp.topMargin = fit;
        } else {
            lp.leftMargin = fit;
        }
        // The offsets are added last, after anchoring and alignment, as pixel margins.
        lp.leftMargin += c.getXOffset();
        lp.topMargin += c.getYOffset();
    }

    /**
     * Non-static inner class, so onDraw can read the outer alpha and overlayTarget fields.
     */
    private class MaskView extends FrameLayout {

        private final Rect target;
        private final Paint paint = new Paint();

        MaskView(Context context, Rect target) {
            super(context);
            this.target = target;
            // FrameLayout skips onDraw by default. Clearing willNotDraw makes the mask paint.
            setWillNotDraw(false);
            paint.setColor(Color.argb(alpha, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // With overlayTarget set, the whole mask is dimmed, target included.
            if (overlayTarget) {
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            } else {
                // Four rectangles above, below, left and right of the target cover everything
                // except the target, so the target stays undimmed.
                canvas.drawRect(0, 0, getWidth(), target.top, paint);
                canvas.drawRect(0, target.bottom, getWidth(), getHeight(), paint);
                canvas.drawRect(0, target.top, target.left, target.bottom, paint);
                canvas.drawRect(target.right, target.top, getWidth(), target.bottom, paint);
            }
        }
    }
}
