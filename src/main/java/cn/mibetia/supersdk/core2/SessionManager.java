/*
 * Singleton class: the constructor is private, so outside code obtains the instance through
 * getInstance. The public init, start and onFinish, and the private initAsync, isReady and
 * applyState, each pack this, their arguments and a trailing integer into an Object array for
 * JniLib1576928520. The private methods also take an int flag.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1576928520;

/**
 * 会话管理器
 *
 */
public class SessionManager {
	private static final int FLAG_ON = 1;
	private static final int FLAG_OFF = 0;

	private static SessionManager instance;
	
	/**
	 * Package-visible static slot that HClosure4 calls with null, so it must be set before such a
	 * Runnable runs.
	 */
	static SimpleCallback<Void> finishCallback;
	
	private SessionManager() {
		
	}
	
	private void initAsync(Context context, int flag, SimpleCallback<Void> callback) {
		JniLib1576928520.cV(new Object[]{this, context, flag, callback, 963});
	}

	private boolean isReady(Context context, int flag) {
		return JniLib1576928520.cZ(new Object[]{this, context, flag, 964});
	}

	public static SessionManager getInstance() {
		return (SessionManager) JniLib1576928520.cL(new Object[]{965});
	}

	private void applyState(Context context, int flag) {
		JniLib1576928520.cV(new Object[]{this, context, flag, 966});
	}

	public void init(Context context, SimpleCallback<Void> callback) {
		JniLib1576928520.cV(new Object[]{this, context, callback, 960});
	}

	public void start(Context context, SimpleCallback<Void> callback) {
		JniLib1576928520.cV(new Object[]{this, context, callback, 961});
	}

	public void onFinish() {
		JniLib1576928520.cV(new Object[]{this, 962});
	}

}
