/*
 * Static permission steps. requestPermissions and requestPermissionsExtended take a root flag,
 * behaviour flags and a SimpleCallback of Boolean. checkPermissions takes a SimpleCallback of a
 * PermissionResult list. Each body packs its arguments into an Object array with a distinct
 * trailing integer for JniLib1576928520.cV. access$4100 lets other classes in this package reach
 * the private notifyResult.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.permission.PermissionResult;

import com.bangcle.andJni.JniLib1576928520;

import java.util.List;

/**
 * 权限申请类
 */
public class PermissionFlow {

	static void access$4100(SimpleCallback callback, Object data) {
		notifyResult(callback, data);
	}

	public static void requestPermissions(Context context, boolean isRoot,
			boolean isNeedFinishWhenSecondNeverAll,
			SimpleCallback<Boolean> callback) {
		JniLib1576928520.cV(new Object[]{context, isRoot, isNeedFinishWhenSecondNeverAll, callback, 980});
	}

	/**
	 * Takes the same arguments as requestPermissions plus two more flags, which are packed in the
	 * order shown ahead of the callback.
	 */
	public static void requestPermissionsExtended(Context context,
                                                  boolean isRoot, boolean isNeedFinishWhenSecondNeverAll,
                                                  boolean isNeedFinishWhenSecondCancelAll,
                                                  boolean isNeedRetoreServiceWhenResumed,
                                                  SimpleCallback<Boolean> callback) {
        JniLib1576928520.cV(new Object[]{context, isRoot, isNeedFinishWhenSecondNeverAll,
                isNeedFinishWhenSecondCancelAll, isNeedRetoreServiceWhenResumed, callback, 981});
	}

	private static <T> void notifyResult(SimpleCallback<T> callback,
			T data) {
		JniLib1576928520.cV(new Object[]{callback, data, 982});
	}

	public static void checkPermissions(Context context,
			SimpleCallback<List<PermissionResult>> callback) {
		JniLib1576928520.cV(new Object[]{context, callback, 983});
	}
}
