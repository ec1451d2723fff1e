/*
 * Runs blocks either on the disk I/O executor from ThreadManager or on the main thread; each
 * executor is created lazily on first use.
 */
package com.ellelix.zcgamesdk.plugin.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object PluginExecutors {

  /** 磁盘IO线程池懒加载 */
  private val diskIO: Executor by lazy {
    ThreadManager.getDISK()
  }

  /** 主线程池懒加载 */
  private val mainThread: Executor by lazy {
    MainThreadExecutor()
  }

  fun runOnDiskIo(block: () -> Unit) {
    diskIO.execute(block)
  }

  fun runOnUiThread(block: () -> Unit) {
    mainThread.execute(block)
  }

  private class MainThreadExecutor : Executor {
    private val mainThreadHandler =
      Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
      // post always queues the command, so it runs later even when called from the main thread.
      mainThreadHandler.post(command)
    }
  }

}
