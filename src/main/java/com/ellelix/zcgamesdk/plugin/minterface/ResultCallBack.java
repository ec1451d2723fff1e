/*
 * Base request callback in which only onSuccess must be implemented, onFailure and onComplete do
 * nothing by default, and onError forwards to onFailure.
 */
package com.ellelix.zcgamesdk.plugin.minterface;

/**
 * 请求结果回调
 */
public abstract class ResultCallBack<T> {

    public abstract void onSuccess(T result);

    public void onFailure(String message) {
    }

    public void onComplete() {
    }

    /**
     * 请求出错，交给 onFailure 处理
     */
    public void onError(String message) {
        onFailure(message);
    }
}
