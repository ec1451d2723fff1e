/*
 * Turns a Retrofit call into an asynchronous request whose outcome is reported through three
 * lambdas: complete, success and error. The short overload forwards to the full one with toasting
 * switched on. The full overload enqueues a callback that runs complete first, then sends a
 * successful body to success, or parses the error body as HttpErrorMsg for error and reacts to
 * status codes 403 and 422 by ending the session. Transport failures produce one of two fixed
 * messages unless the call was cancelled. Toasts use the shared application context ctx.
 */
package com.ellelix.zcgamesdk.plugin.api

import android.content.Context

import com.ellelix.zcgame.common.net.GsonUtils
import com.ellelix.zcgamesdk.ZCProxy
import com.ellelix.zcgamesdk.util.DialogConflict
import com.ellelix.zcgamesdk.util.Logger
import com.ellelix.zcgamesdk.util.Util

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Description: 网络请求扩展类
 */
fun <T> Call<T>.asyncCall(error: (String) -> Unit = {},
                          complete: () -> Unit = {},
                          success: (T?) -> Unit = {}) {
    asyncCall(true, error, complete, success)
}

/**
 * When needToast is true and no error lambda is passed, the default lambda toasts the message.
 * Separately, a parsed HTTP error is toasted whenever needToast is true, whatever error lambda is
 * supplied.
 */
fun <T> Call<T>.asyncCall(needToast: Boolean,
                          error: (String) -> Unit = { s -> if (needToast) toast(ctx, s) },
                          complete: () -> Unit = {},
                          success: (T?) -> Unit = {}) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // Runs for every response, including cancelled ones, before any body handling, so
            // callers can close loading UI whatever the outcome.
            complete()
            Logger.e("APICall", "onResponse")
            if (call.isCanceled) {
                Logger.e("APICall", "isCanceled")
            } else if (response.isSuccessful) {
                try {
                    Logger.e("APICall", "response.body()=${response.body()}")
                    success(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Logger.e("APICall", "failure")
                try {
                    val errorMsg = response.errorBody()!!.string()
                    val errorBean = GsonUtils.parserJsonToBean(errorMsg, HttpErrorMsg::class.java)
                    Logger.e("APICall", "errorBean" + errorBean.error)
                    if (needToast) toast(ctx, errorBean.error)
                    error(errorBean.error)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val errorMsg = response.errorBody()?.string()
                    Logger.e("APICall", "errorMsg=$errorMsg")
                    if (!errorMsg.isNullOrEmpty()) {
                        // An error body of exactly "[]" that fails to parse as HttpErrorMsg is
                        // passed to success, with response.body(), which Retrofit leaves null for
                        // non-2xx responses.
                        if (errorMsg == "[]") {
                            success(response.body())
                        }
                    }
                }
                // Runs after the error handling above: 403 finishes every activity in Util's list
                // and clears login info, and 422 logs out and shows the conflict dialog on
                // ZCProxy.activity.
                when (response.code()) {
                    403 -> {
                        for (i in 0 until (Util.getActivityList().size)) {
                            Util.getActivityList().get(i).finish()
                        }
                        ZCProxy.clearLoginInfo(ctx)
                    }
                    422 -> {
                        ZCProxy.exitLogin(ctx)
                        DialogConflict.getInstance().showDialog(ZCProxy.activity as Context)
                    }
                    else -> {
                    }
                }
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            Logger.e("APICall", "onFailure")
            System.err.println(t.stackTraceToString())
            // A cancelled call gets neither complete nor error here, unlike in onResponse.
            if (!call.isCanceled) {
                complete()
                error(if (t is SocketTimeoutException) "网络连接超时，请稍后重试。" else "网络连接失败，请稍后重试。")
            }
        }
    })
}
