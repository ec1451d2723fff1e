/*
 * Runnable that, when run, calls the stored SimpleCallback with null. run never reads the stored
 * SessionManager.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;

class HClosure implements Runnable {
	final SessionManager sessionManager;
	final SimpleCallback callback;

	HClosure(SessionManager sessionManager, SimpleCallback callback) {
		this.sessionManager = sessionManager;
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.callback(null);
	}
}
