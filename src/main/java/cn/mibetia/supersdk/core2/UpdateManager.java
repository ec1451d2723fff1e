/*
 * Singleton class reached through getInstance, because the constructor is private. checkUpdate,
 * which takes an Activity, a hasCallback flag and a SimpleCallback, and onFinish both pack this
 * and their arguments into an Object array for JniLib1576928520.cV.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.channel.open.LogUtil;
import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1576928520;

/**
 * 更新管理类
 * 
 *
 */
public class UpdateManager {

	private static UpdateManager instance;
	
	/**
	 * Package-visible static slot that LClosure2 calls with null, so it must be set before that
	 * Runnable runs.
	 */
	static SimpleCallback<Void> finishCallback;

	private static final String TAG = LogUtil.makeLogTag("UpdateManager");

	private UpdateManager() {
	}

	public static UpdateManager getInstance() {
		return (UpdateManager) JniLib1576928520.cL(new Object[]{994});
	}

	public void checkUpdate(Activity activity, boolean hasCallback,
			SimpleCallback<Void> callback) {
		JniLib1576928520.cV(new Object[]{this, activity, hasCallback, callback, 992});
	}

	public void onFinish() {
		JniLib1576928520.cV(new Object[]{this, 993});
	}

}
