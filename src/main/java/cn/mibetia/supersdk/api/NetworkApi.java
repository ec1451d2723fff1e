/*
 * Starts the heartbeat request by building an FcmHeartbeatApi with protocol number 12 and the
 * caller's callback, then calling request with null.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.FcmResponse;

/**
 * 接口请求入口
 */
public class NetworkApi {

    // 协议号: 防沉迷心跳
    private static final int PROTOCOL_FCM_HEARTBEAT = 12;

    /**
     * 防沉迷心跳(同步请求)
     */
    public static void checkFcmHeartbeat(Context context, ResultCallback<FcmResponse> callback) {
        new FcmHeartbeatApi(context, PROTOCOL_FCM_HEARTBEAT, callback).request(null);
    }
}
