package cn.mibetia.supersdk.callback;

/**
 * 流程结果回调: 即net.ResultCallback
 */
public interface ResultCallback<T> extends cn.mibetia.supersdk.net.ResultCallback<T> {
}
