package com.ellelix.zcgamesdk.plugin.util;

import android.content.Context;

/**
 * 注册给H5页面的JS对象（名称 "zennotro"）
 */
public class AndroidtoJs {

    private final Context context;

    public AndroidtoJs(Context context) {
        this.context = context;
    }
}
