/*
 * ResultCallback adapter around a Callback. onSuccess casts its result to PayResult and hands it
 * to handleResult, and handleResult and onError pack this and their arguments into an Object array
 * for JniLib1576928520.cV. IClosure2x1 and IClosure2x2 reach the Callback through this class's
 * field.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;

import com.bangcle.andJni.JniLib1576928520;

final class IClosure2 implements ResultCallback {
	final Callback callback;

	IClosure2(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object data) {
		handleResult((PayResult) data);
	}

	public void handleResult(PayResult data) {
		JniLib1576928520.cV(new Object[]{this, data, 969});
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 970});
	}
}
