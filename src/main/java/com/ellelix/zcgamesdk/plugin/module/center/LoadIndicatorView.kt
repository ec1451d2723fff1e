package com.ellelix.zcgamesdk.plugin.module.center

/**
 * 个人中心宿主的加载状态
 */
interface LoadIndicatorView
