/*
 * Contract for a view placed on the guide overlay: it supplies its inflated view, the side of the
 * target it sits on (ANCHOR_*), how it aligns along that side (FIT_*), and x/y offsets.
 */
package com.ellelix.zcgamesdk.plugin.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 遮罩上的引导控件，位置相对于目标View
 */
public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    /** 在目标的哪一侧 */
    int getAnchor();

    /** 与目标的对齐方式 */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
