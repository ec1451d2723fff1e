/*
 * Provides small extensions: state switches for MultiStateLayout, a last-visible-item lookup for
 * RecyclerView, and dp-to-px conversion on Int.
 */
package com.ellelix.zcgamesdk.plugin.ext

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.ellelix.zcgamesdk.plugin.util.DensityUtil
import com.ellelix.zcgamesdk.plugin.widget.MultiStateLayout

fun MultiStateLayout.showContent() = setState(MultiStateLayout.STATE_CONTENT)

fun MultiStateLayout.showEmpty() = setState(MultiStateLayout.STATE_EMPTY)

fun MultiStateLayout.showError() = setState(MultiStateLayout.STATE_ERROR)

/**
 * 最后一个可见条目的位置（GridLayoutManager 也是 LinearLayoutManager）
 */
fun RecyclerView.findLastVisiblePosition(): Int {
    val manager = layoutManager
    // Any other layout manager, or none at all, yields NO_POSITION, and StaggeredGridLayoutManager
    // is one such case.
    return if (manager is LinearLayoutManager) manager.findLastVisibleItemPosition() else RecyclerView.NO_POSITION
}

/**
 * dp 转 px
 */
fun Int.getDp(): Int = DensityUtil.dip2px(this.toFloat())
