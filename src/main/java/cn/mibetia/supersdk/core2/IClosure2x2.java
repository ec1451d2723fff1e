/*
 * Runnable that reports a stored error code and message to onFail of the Callback held by its
 * IClosure2 owner.
 */
package cn.mibetia.supersdk.core2;

class IClosure2x2 implements Runnable {
	final IClosure2 owner;
	final int errorCode;
	final String errorMsg;

	IClosure2x2(IClosure2 owner, int errorCode, String errorMsg) {
		this.owner = owner;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	@Override
	public void run() {
		owner.callback.onFail(errorCode, errorMsg);
	}
}
