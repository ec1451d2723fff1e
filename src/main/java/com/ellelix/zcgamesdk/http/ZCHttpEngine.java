/*
 * Static entry point that hands request code the Context held by PluginApi.INSTANCE.
 */
package com.ellelix.zcgamesdk.http;

import android.content.Context;

import com.ellelix.zcgamesdk.plugin.api.PluginApi;

public class ZCHttpEngine {

    /**
     * 请求使用的Context，由 ZCProxy.init 设置
     */
    public static Context getContext() {
        return PluginApi.INSTANCE.getContext();
    }
}
