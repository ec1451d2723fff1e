/*
 * Item decoration that reserves space for grid lines between RecyclerView cells laid out in
 * spanCount columns and draws those lines. getItemOffsets leaves a right gap as wide as the
 * vertical drawable and a bottom gap as tall as the horizontal drawable. onDraw then paints those
 * drawables into the gaps of each visible child.
 */
package com.ellelix.zcgamesdk.plugin.module.center.panel

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * 网格分割线：最后一列右侧、最后一行下方不画
 */
class PanelItemDivider(private val vertical: Drawable, private val horizontal: Drawable, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.right = if (isLastColumn(position)) 0 else vertical.intrinsicWidth
        outRect.bottom = if (isLastRow(position, count)) 0 else horizontal.intrinsicHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!isLastColumn(position)) {
                vertical.setBounds(child.right, child.top, child.right + vertical.intrinsicWidth, child.bottom)
                vertical.draw(c)
            }
            if (!isLastRow(position, count)) {
                horizontal.setBounds(child.left, child.bottom, child.right, child.bottom + horizontal.intrinsicHeight)
                horizontal.draw(c)
            }
        }
    }

    /**
     * For example, with spanCount 3, positions 2, 5 and 8 give (p+1)%3 == 0, so they get no right
     * line.
     */
    private fun isLastColumn(position: Int) = (position + 1) % spanCount == 0

    /**
     * Compares row indexes by integer division. With spanCount 3 and 7 items, the last row index
     * is 6/3 = 2, so only position 6 skips the bottom line while positions 3, 4 and 5 keep theirs.
     */
    private fun isLastRow(position: Int, count: Int) = position / spanCount == (count - 1) / spanCount
}
