package cn.mibetia.supersdk.api;

/**
 * 接口请求结果回调: 即net.ResultCallback
 */
public interface ResultCallback<T> extends cn.mibetia.supersdk.net.ResultCallback<T> {
}
