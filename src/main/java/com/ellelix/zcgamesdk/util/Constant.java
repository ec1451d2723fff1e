/*
 * Holds shared, mutable defaults: the app name sent as a request header and the page size.
 */
package com.ellelix.zcgamesdk.util;

public class Constant {

    /** 请求头 APPNAME，只能是ASCII */
    public static String APP_NAME = "ZCGameSDK";

    /** 分页大小 */
    public static int LIMIT = 20;
}
