/*
 * Static entry points for the SDK's session, submit, limited, account and logout requests, plus
 * current-user and initialization queries. Each request method packs its arguments into an Object
 * array for the native library and returns nothing; outcomes reach the caller only through its
 * ResultCallback. The access$ bridges let other classes in the package reach the private
 * dispatchError and dispatchSuccess.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.bean.AccountInfo;
import cn.mibetia.supersdk.bean.RoleInfo;
import cn.mibetia.supersdk.bean.UserInfo2;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1576928520;

// Method bodies run in the protected native library, selected by the trailing index.
public class RequestHelper {

    // Package-level access to the private dispatch helpers.
    static void access$4100(ResultCallback callback, int errorCode, String message) {
        dispatchError(callback, errorCode, message);
    }

    /**
     * The callback is raw and value is an Object, so this call passes the value through without
     * any compile-time check against the callback's result type.
     */
    static void access$5000(ResultCallback callback, Object value) {
        dispatchSuccess(callback, value);
    }

    /**
     * Takes the third-party id, uid and token, and the resulting UserInfo2 is delivered through
     * callback.
     */
    public static void requestSession(Context context, String tpId, String tpUid, String tpToken, ResultCallback<UserInfo2> callback) {
        JniLib1576928520.cV(new Object[]{context, tpId, tpUid, tpToken, callback, 756});
    }

    /**
     * Completion is signalled through a Void callback, so success carries no data.
     */
    public static void submitRequest(Context context, String method, String path, String params, String bodyToken, ResultCallback<Void> callback) {
        JniLib1576928520.cV(new Object[]{context, method, path, params, bodyToken, callback, 757});
    }

    private static void dispatchError(final ResultCallback callback, final int errorCode, final String message) {
        JniLib1576928520.cV(new Object[]{callback, errorCode, message, 758});
    }

    private static <T> void dispatchSuccess(final ResultCallback<T> callback, final T value) {
        JniLib1576928520.cV(new Object[]{callback, value, 759});
    }

    /**
     * The int limit is boxed into an Integer inside the argument array, like every other primitive
     * passed to cV here.
     */
    public static void requestLimited(final Context context, final String method, final String path, final String params, final int limit, final ResultCallback<RoleInfo> callback) {
        JniLib1576928520.cV(new Object[]{context, method, path, params, limit, callback, 760});
    }

    public static void requestAccount(Context context, String path, String params, String bodyToken, ResultCallback<UserInfo2> callback) {
        JniLib1576928520.cV(new Object[]{context, path, params, bodyToken, callback, 761});
    }

    public static void requestLogout(Context context, String path, String params, String bodyToken, ResultCallback<Void> callback) {
        JniLib1576928520.cV(new Object[]{context, path, params, bodyToken, callback, 762});
    }

    /**
     * The result of cL is cast to AccountInfo, so a null result passes through but any other type
     * throws ClassCastException here.
     */
    public static AccountInfo currentUser() {
        return (AccountInfo) JniLib1576928520.cL(new Object[]{763});
    }

    /**
     * cZ returns a primitive boolean, so unlike currentUser no cast is needed.
     */
    public static boolean isInitialized(Context context) {
        return JniLib1576928520.cZ(new Object[]{context, 764});
    }
}
