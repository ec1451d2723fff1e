/*
 * Runnable that reports a stored error code and message to a ResultCallback's onError.
 */
package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.status.ResultCode;
import cn.mibetia.supersdk.util.AppContext;

final class MClosure4 implements Runnable {
  final ResultCallback callback;
  final int errorCode;
  final String errorMsg;

  MClosure4(ResultCallback callback, int errorCode, String errorMsg) {
    this.callback = callback;
    this.errorCode = errorCode;
    this.errorMsg = errorMsg;
  }
  
  @Override
  public void run() {
    // When errorMsg is null or empty, the text comes from ResultCode.getErrorMessage for the same
    // code, using the application context. Otherwise errorMsg is passed through as it is.
    this.callback.onError(this.errorCode, TextUtils.isEmpty(this.errorMsg) ? ResultCode.getErrorMessage(AppContext.getContext(), this.errorCode) : this.errorMsg);
  }
}
