/*
 * Class whose only member is a constructor that takes a Context.
 */
package com.ellelix.zcgamesdk.plugin.util;

import android.content.Context;

/**
 * 注册给H5页面的JS对象（名称 "zennotro"）；页面调用的方法由服务端页面决定，此处没有
 */
public class AndroidtoJs {

    public AndroidtoJs(Context context) {
    }
}
