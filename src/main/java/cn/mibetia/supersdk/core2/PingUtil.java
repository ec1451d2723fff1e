/*
 * Pings a URL on a background thread and reports the outcome, with ping as the public entry.
 * PingTask is an AsyncTask. Its onPreExecute runs on the main thread. Its doInBackground runs on a
 * worker thread, where it calls pingOnce with maxRetries and timeoutMs, logs the returned text and
 * passes it to reportPingResult. Its onPostExecute then hands the same string to postResult back
 * on the main thread.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;
import android.os.AsyncTask;

import cn.mibetia.supersdk.channel.open.LogUtil;

import com.bangcle.andJni.JniLib1576928520;

public class PingUtil {

    private static final String TAG = LogUtil.makeLogTag("PingUtil");

    private static final long timeoutMs = 10L;  //超时时间
    /**
     * Retry count given to each pingOnce call made from PingTask.doInBackground.
     */
    private static final int maxRetries = 3;
    private static boolean isPinging = false;


    private static class PingTask extends AsyncTask<Void, Void, String> {
        private Context context;
        private String url;
        private int errorCode;
        private String message;
        private String currentUrl;

        public PingTask(Context context, String url, int errorCode, String message, String currentUrl) {
            this.context = context;
            this.url = url;
            this.errorCode = errorCode;
            this.message = message;
            this.currentUrl = currentUrl;
        }

        @Override
        protected String doInBackground(Void... params) {
            String pingResult = pingOnce(url, maxRetries, timeoutMs);
            LogUtil.d(TAG, "ping result :\n" + pingResult);
            // This call runs on the worker thread, so reportPingResult is invoked off the main
            // thread and before postResult.
            reportPingResult(pingResult);
            return pingResult;
        }

        @Override
        protected void onPostExecute(String s) {
            postResult(s);
        }

        @Override
        protected void onPreExecute() {
            JniLib1576928520.cV(new Object[]{this, 985});
        }


        protected void postResult(String result) {
            JniLib1576928520.cV(new Object[]{this, result, 984});
        }

        //对 url 进行 ping，retry 为次数，timeOut 为超时
        private String pingOnce(String url, int retry, long timeOut) {
            return (String) JniLib1576928520.cL(new Object[]{this, url, retry, timeOut, 986});
        }

        /**
         * Static helpers that cast the value from JniLib1576928520.cL to a String.
         */
        public static String getDefaultUrl() {
            return (String) JniLib1576928520.cL(new Object[]{987});
        }

        public static String getBackupUrl() {
            return (String) JniLib1576928520.cL(new Object[]{988});
        }

    }

    private static void reportPingResult(String result) {
        JniLib1576928520.cV(new Object[]{result, 990});
    }


    public static void ping(Context context, String url, int errorCode, String message, String requestUrl) {
        JniLib1576928520.cV(new Object[]{context, url, errorCode, message, requestUrl, 989});
    }
}
