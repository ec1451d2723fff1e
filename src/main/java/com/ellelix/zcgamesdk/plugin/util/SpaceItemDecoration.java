/*
 * Adds even gaps between grid items in a RecyclerView. For each child after the first headerCount
 * positions, it derives the column from the position and divides the horizontal spacing so every
 * column loses the same total width. The vertical spacing goes above rows.
 */
package com.ellelix.zcgamesdk.plugin.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {


    private int hSpacing = 0;
    private int vSpacing = 0;
    private int spanCount = 0;
    private int headerCount=0;
    /**
     * When true, the outer left and right edges and the first row also get spacing.
     */
    private boolean includeEdge = false;

    /**
     * @param headerCount   头部不计算间距的条数
     * @param includeEdge   是否包含边距
     */
    public SpaceItemDecoration(int spanCount, int vSpacing,int hSpacing,int headerCount, boolean includeEdge) {
        this.vSpacing = vSpacing;
        this.hSpacing=hSpacing;

        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
        this.headerCount=headerCount;
    }

    /**
     * @param headerCount   头部不计算间距的条数
     * @param includeEdge   是否包含边距
     */
    public SpaceItemDecoration(int spanCount, int space,int headerCount, boolean includeEdge) {
        this.hSpacing = space;
        this.vSpacing=space;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
        this.headerCount=headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Header positions become negative and keep whatever offsets outRect already holds.
        // spanCount must be positive, or the modulo below throws.
        int position = parent.getChildPosition(view)-headerCount;
        if (position >= 0) {
            int column = position % spanCount;
            if (includeEdge) {
                // With spanCount 3 and hSpacing 30, columns get (left, right) of (30,10), (20,20)
                // and (10,30). Adjacent gaps sum to 30.
                outRect.left = hSpacing - column * hSpacing / spanCount;
                outRect.right = (column + 1) * hSpacing / spanCount;
                outRect.top = vSpacing;
            } else {
                // With the same numbers, columns get (0,20), (10,10) and (20,0), and the first row
                // gets no top gap.
                outRect.left = column * hSpacing / spanCount;
                outRect.right = hSpacing - (column + 1) * hSpacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = vSpacing;
                }
            }

        }
    }
}
