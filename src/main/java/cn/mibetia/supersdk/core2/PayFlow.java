/*
 * Static payment steps that need no instance. pay takes order info, a channel and its extra, an
 * order type and a ResultCallback for PayData. checkPayResult takes a cpOrderId, a channel, a
 * count and a time, along with a Callback for PayResult. Every method body packs its arguments
 * into an Object array, with a distinct trailing integer, for JniLib1576928520. Other package
 * classes reach the private dispatchError and dispatchSuccess through the access$4100 and
 * access$5000 bridges.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.bean.PayData;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.PayInfo;

import com.bangcle.andJni.JniLib1576928520;

/**
 * 支付流程
 */
public class PayFlow {

    private static String channelPayInfo;

    static void access$4100(ResultCallback callback, int errorCode, String errorMsg) {
        dispatchError(callback, errorCode, errorMsg);
    }

    /**
     * Bridge to dispatchSuccess. Because the ResultCallback is raw, the unchecked call accepts any
     * Object as data.
     */
    static void access$5000(ResultCallback callback, Object data) {
        dispatchSuccess(callback, data);
    }

    /**
     * The value from JniLib1576928520.cL is cast to String. A non-String value throws
     * ClassCastException, and null is returned as null.
     */
    public static String getChannelPayInfo() {
        return (String) JniLib1576928520.cL(new Object[]{976});
    }

    static void setChannelPayInfo(String channelPayInfo) {
        JniLib1576928520.cV(new Object[]{channelPayInfo, 977});
    }

    static void resetState() {
        JniLib1576928520.cV(new Object[]{975});
    }

	static void pay(Context context,
			PayInfo info, String channel, String channelExtra, int orderType,
			ResultCallback<PayData> callback) {
		JniLib1576928520.cV(new Object[]{context, info, channel, channelExtra, orderType, callback, 971});
	}

    private static void dispatchError(ResultCallback callback, int errorCode, String errorMsg) {
		JniLib1576928520.cV(new Object[]{callback, errorCode, errorMsg, 972});
   	}
    
    private static <T> void dispatchSuccess(ResultCallback<T> callback, T data) {
    	JniLib1576928520.cV(new Object[]{callback, data, 973});
    }

	static void checkPayResult(Context context, String cpOrderId, String channel, int count,
			long time, Callback<PayResult> callback) {
        JniLib1576928520.cV(new Object[]{context, cpOrderId, channel, count, time, callback, 974});
    }
   
}
