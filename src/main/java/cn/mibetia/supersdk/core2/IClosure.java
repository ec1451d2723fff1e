/*
 * ResultCallback that wraps another ResultCallback. onSuccess casts the result to PayData and
 * hands it to handleData, and both handleData and onError pack this and their arguments into an
 * Object array for JniLib1576928520.cV.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.PayData;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1576928520;

final class IClosure implements ResultCallback {
	final ResultCallback callback;

	IClosure(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object data) {
		// A result that is not a PayData throws ClassCastException at this cast.
		handleData((PayData) data);
	}

	public void handleData(PayData data) {
		JniLib1576928520.cV(new Object[]{this, data, 967});
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		JniLib1576928520.cV(new Object[]{this, errorCode, errorMsg, 968});
	}
}
