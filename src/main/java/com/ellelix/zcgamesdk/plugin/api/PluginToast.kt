/*
 * Shows a request result message via ToastView.makeText with the given context.
 */
package com.ellelix.zcgamesdk.plugin.api

import android.content.Context

import com.ellelix.zcgamesdk.util.ToastView

/**
 * Description: 请求结果提示
 */
fun toast(context: Context, msg: String) {
    ToastView.makeText(context, msg)
}
