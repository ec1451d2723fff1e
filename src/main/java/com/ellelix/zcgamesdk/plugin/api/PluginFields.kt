package com.ellelix.zcgamesdk.plugin.api

import android.content.Context

import com.ellelix.zcgamesdk.ZCProxy

/**
 * Description: 网络请求参数
 */
val ctx: Context by lazy { ZCProxy.activity.applicationContext }
