/*
 * Integer result codes shared across the SDK. General status uses 100 through 118 and 200, with
 * -100 for unknown. Order validation uses 2000 to 2003; session and role errors use 1000, 1007 and
 * 1008; permission denial is 1029 and privacy is 3001. A native-backed lookup turns a code into
 * message text.
 */
package cn.mibetia.supersdk.status;

import android.content.Context;

import com.bangcle.andJni.JniLib1576928520;

// Method bodies run in the protected native library, selected by the trailing index.
public class ResultCode {

    public static final int LOGIN_CANCEL = 105;
    public static final int NETWORK_ERR = 103;
    public static final int NOT_INIT_ERR = 104;
    public static final int OAUTH_ERR = 101;
    public static final int SERVER_ERR = 102;
    public static final int LOGOUT_FAIL = 107;
    public static final int LOGOUT_OK = 106;
    public static final int INIT_OK =100;
    public static final int PAY_OK = 108;
    public static final int PAY_ERR = 109;
    public static final int PAY_PROCESSING = 110;
    public static final int EXTRA_OK = 200;
    /**
     * Being negative, it cannot collide with any of the positive codes in this class.
     */
    public static final int UNKNOWN_ERR = -100;

    public static final int ORDER_PARAM_ERR = 2000;
    public static final int ORDER_AMOUNT_ERR = 2001;
    public static final int ORDER_CURRENCY_ERR = 2002;
    public static final int ORDER_PRODUCT_ERR = 2003;

    public static final int PAY_ORDER_OK = 112;
    public static final int PAY_ORDER_ERR = 113;
    public static final int INIT_FAIL = 114;
    public static final int LOGIN_FAIL =115;
    public static final int PAY_CANCEL = 118;

    public static final int SESSION_INVALID = 1000;
    public static final int ROLE_NOT_FOUND = 1007;
    public static final int ROLE_BIND_ERR = 1008;

    public static final int PERMISSION_DENIED = 1029;

    public static final int PRIVACY_ERR = 3001;

    /**
     * AClosure7 calls this when an error arrives without a message. The context and code go to cL
     * and the result is cast to String.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        return (String) JniLib1576928520.cL(new Object[]{context, errorCode, 744});
    }

    /**
     * Unlike getErrorMessage it takes no Context, and its cL result is likewise cast to String.
     */
    private static String formatMessage(int errorCode) {
        return (String) JniLib1576928520.cL(new Object[]{errorCode, 745});
    }

}
