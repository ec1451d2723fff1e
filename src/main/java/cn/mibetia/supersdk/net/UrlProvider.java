/*
 * Builds a request URL by appending the protocol number to the SUPER_API_URL manifest value. For
 * example, a base ending in "/api/" with protocol 12 gives "/api/12".
 */
package cn.mibetia.supersdk.net;

import android.content.Context;

import com.fennonex.ewan.utils.ManifestInfo;

/**
 * 接口地址: SDK服务器地址(清单meta-data SUPER_API_URL)后接协议号
 */
public class UrlProvider {

    public static String getUrl(Context context, int protocol) {
        return ManifestInfo.getMetaString(context, "SUPER_API_URL") + protocol;
    }
}
