/*
 * Runnable that passes a stored PayResult to onSuccess of the Callback held by its IClosure2
 * owner.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.channel.open.PayResult;

class IClosure2x1 implements Runnable {
	final IClosure2 owner;
	final PayResult result;

	IClosure2x1(IClosure2 owner, PayResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		owner.callback.onSuccess(result);
	}
}
