/*
 * Runnable that passes its stored data to onSuccess of the wrapped ResultCallback, exactly as it
 * was given at construction.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ResultCallback;

final class MClosure3 implements Runnable {
  final ResultCallback callback;
  final Object data;

  MClosure3(ResultCallback callback, Object data) {
    this.callback = callback;
    this.data = data;
  }
  
  @Override
  public void run() {
    this.callback.onSuccess(this.data);
  }
}
