/*
 * Provides a disk executor whose single thread is created lazily on the first getDISK call.
 */
package com.ellelix.zcgamesdk.plugin.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ThreadManager {

    /** 磁盘IO单线程，保证数据库读写按顺序执行 */
    private val disk: Executor by lazy { Executors.newSingleThreadExecutor() }

    fun getDISK(): Executor = disk
}
