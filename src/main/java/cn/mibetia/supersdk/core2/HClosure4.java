/*
 * Runnable that calls the static SessionManager.finishCallback with null, so that field must be
 * set before this runs.
 */
package cn.mibetia.supersdk.core2;

class HClosure4 implements Runnable {
	final SessionManager sessionManager;

	HClosure4(SessionManager sessionManager) {
		this.sessionManager = sessionManager;
	}

	@Override
	public void run() {
		SessionManager.finishCallback.callback(null);
	}
}
