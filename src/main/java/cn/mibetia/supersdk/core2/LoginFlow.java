/*
 * Static login and info-collection steps that keep no state of their own. login and collect pack
 * their arguments into an Object array for JniLib1576928520.cV, each with its own trailing
 * integer, and take a ResultCallback typed for UserData or CollectData. The private dispatchError
 * and dispatchSuccess take a callback with either an error code and message or a result. The
 * access$4100 and access$5000 bridges let other classes in this package reach those two private
 * methods.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.bean.CollectData;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.SuperLogin;

import com.bangcle.andJni.JniLib1576928520;

/**
 * 登录流程
 *
 */
public class LoginFlow {

	/**
	 * Package-visible bridge that forwards its arguments unchanged to the private dispatchError.
	 */
	static void access$4100(ResultCallback callback, int errorCode, String errorMsg) {
		dispatchError(callback, errorCode, errorMsg);
	}

	static void access$5000(ResultCallback callback, Object data) {
		dispatchSuccess(callback, data);
	}
	
	/**
	 * 收集信息
	 * @param context android上下文参数
	 */
	public static void collect(Context context, CollectInfo collect,
			boolean isDelay, ResultCallback<CollectData> callback) {
		JniLib1576928520.cV(new Object[]{context, collect, isDelay, callback, 999});
	}

	/**
	 * 主要功能：登录入口参数
	 * @param context android上下文
	 * @param login 登录数据
	 * @param callback 异步回调函数
	 */
	public static void login(Context context, SuperLogin login,
			ResultCallback<UserData> callback) {
		JniLib1576928520.cV(new Object[]{context, login, callback, 1000});
	}

	// 分发失败状态
	private static void dispatchError(ResultCallback callback, int errorCode,
			String errorMsg) {
		JniLib1576928520.cV(new Object[]{callback, errorCode, errorMsg, 1001});
	}
	
	// 分发成功状态
	private static <T> void dispatchSuccess(ResultCallback<T> callback,
			T data) {
		JniLib1576928520.cV(new Object[]{callback, data, 1002});
	}
}
