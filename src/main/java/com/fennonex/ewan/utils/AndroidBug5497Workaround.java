/*
 * assistActivity attaches a global-layout listener to the first child of the activity's content
 * frame, and the instance stays alive through that listener. On each layout pass it measures the
 * visible window height and acts only when that height has changed. If more than a quarter of the
 * root view's height is hidden, the child's height is set to the visible height; otherwise it goes
 * back to MATCH_PARENT.
 */
package com.fennonex.ewan.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏模式下adjustResize不生效(Android bug 5497): 软键盘弹出时按可见区域调整内容高度
 */
public class AndroidBug5497Workaround
{
    private final View mChildOfContent;
    /**
     * The last visible height that was acted on. It starts at 0, so the first layout pass always
     * runs the adjustment.
     */
    private int usableHeightPrevious;
    private final FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity)
    {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity)
    {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override public void onGlobalLayout()
            {
                possiblyResizeChildOfContent();
            }
        });
        // Read after the listener is registered. It is only used inside layout callbacks, which
        // run later.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent()
    {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious)
        {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Quarter threshold: with a 2000 px root and 1100 px visible, the 900 px gap exceeds
            // 500, so the child is set to 1100. A 100 px gap keeps MATCH_PARENT.
            if (heightDifference > (usableHeightSansKeyboard / 4))
            {
                // 软键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            }
            else
            {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight()
    {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible display frame leaves out what the soft keyboard and system bars cover, so
        // its height is the space left for content.
        return r.bottom - r.top;
    }
}
