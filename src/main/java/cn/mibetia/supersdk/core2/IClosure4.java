/*
 * Runnable that reports a stored error code and message to a ResultCallback's onError.
 */
package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.status.ResultCode;
import cn.mibetia.supersdk.util.AppContext;

final class IClosure4 implements Runnable {
	final ResultCallback callback;
	final int errorCode;
	final String errorMsg;

	IClosure4(ResultCallback callback, int errorCode,
			String errorMsg) {
		this.callback = callback;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	@Override
	public void run() {
		// A null or empty errorMsg is replaced by ResultCode.getErrorMessage for the same code,
		// looked up through the application context. Any other message is passed on as given.
		callback.onError(errorCode, TextUtils.isEmpty(errorMsg) ? ResultCode
				.getErrorMessage(AppContext.getContext(), errorCode) : errorMsg);
	}
}
