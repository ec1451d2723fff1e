/*
 * Generic callback for a click on a list item at a given position.
 */
package com.ellelix.zcgamesdk.plugin.minterface

/**
 * 列表条目点击处理
 */
interface ItemActionHandler<T> {
    fun onItemClick(t: T, position: Int)
}
