/*
 * Runnable that passes its stored data to onSuccess of the wrapped ResultCallback, unchanged and
 * possibly null.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ResultCallback;

final class IClosure3 implements Runnable {
	final ResultCallback callback;
	final Object data;

	IClosure3(ResultCallback callback, Object data) {
		this.callback = callback;
		this.data = data;
	}

	@Override
	public void run() {
		callback.onSuccess(data);
	}
}
