/*
 * Runnable that calls the stored SimpleCallback with the stored data, passing null or any other
 * value as it is.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;

final class JClosure3 implements Runnable {
  final SimpleCallback callback;
  final Object data;

  JClosure3(SimpleCallback callback, Object data) {
    this.callback = callback;
    this.data = data;
  }
  
  @Override
  public void run() {
    this.callback.callback(this.data);
  }
}
