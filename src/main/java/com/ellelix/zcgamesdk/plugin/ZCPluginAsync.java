/*
 * Downloads a plugin file on a background thread and moves it to InternalConfig.PLUGIN_FILE_PATH.
 * loadPlugin starts the task, and doInBackground hands the first argument to download. download
 * streams the HTTP body into a temporary file in the activity's external cache, replaces any
 * existing plugin file with it by renaming, and broadcasts a media-scan request for the new path.
 * Connection errors make download call itself again, with count and keepTrying shared across those
 * calls to bound the retries.
 */
package com.ellelix.zcgamesdk.plugin;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.internal.InternalConfig;
import com.ellelix.zcgamesdk.util.CloseUtils;
import com.ellelix.zcgamesdk.util.FileIOUtils;
import com.ellelix.zcgamesdk.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ZCPluginAsync extends AsyncTask<String, String, Boolean> {
    private static final String TAG = "ZCPluginAsync";
    @SuppressLint("StaticFieldLeak")
     private final Context context;
    private OkHttpClient httpClient;
    /**
     * Retries made so far; only the catch block in download increases it.
     */
    private int count = 0;
    /**
     * Once cleared it stays false for this instance, so every later download call returns false at
     * once.
     */
    boolean keepTrying = true;

    public ZCPluginAsync(Context mContext){
        this.context = mContext;
    }

    /**
     * 下载方法
     */
    private boolean download(String downloadUrl) {
        InputStream is;
        // Attempts run at counts 0 to 3; the call after the fourth network failure sees count 4,
        // clears keepTrying and stops, so at most four requests are sent.
        if(count > 3){
            keepTrying = false;
        }

        if(!keepTrying){
            return false;
        }

        // Needs ZCProxy.activity to be set; the old temporary file is removed so the write starts
        // from an empty target.
        File file=new File(ZCProxy.activity.getExternalCacheDir().getAbsolutePath()+ File.separator +"sdk_plugin.temp");
        if(file.exists()){
            file.delete();
        }

        // Built once and reused across retries; zero read and write timeouts disable those limits,
        // leaving only the ten-second connect timeout.
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS);
            httpClient = builder.build();
        }

        //创建请求信息
        Request request = new Request.Builder().url(downloadUrl).build();
        Response response = null;
        try {
            response = httpClient.newCall(request).execute();

            // An unsuccessful status or a missing body ends the download without a retry.
            if(response != null && response.isSuccessful() && response.body() != null){
                is = response.body().byteStream();
            }else{
                Logger.d(TAG, "downloadPlugin: 网络错误...");
                return false;
            }
            boolean written = FileIOUtils.writeFileFromIS(file, is);

            if(!written){
                return false;
            }

            // The old plugin is deleted and its parent directories are created so the rename has a
            // free target; the rename result becomes the return value.
            File systemFile=new File(InternalConfig.PLUGIN_FILE_PATH);
            if(systemFile != null && systemFile.exists()){
                systemFile.delete();
            }
            systemFile.getParentFile().mkdirs();
            boolean rename = file.renameTo(systemFile);
            Logger.d(TAG, "downloadPlugin: rename-----" + rename);

            //文件下载完成，通知媒体库扫描该文件
            dealwithMediaScanIntentData(InternalConfig.PLUGIN_FILE_PATH);
            return rename;
        } catch (Exception e) {
            // Only these connection-level errors retry; any other exception returns false.
            if(e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof NetworkErrorException || e instanceof UnknownHostException){
                //继续下载
               count++;
               return download(downloadUrl);
            }
            e.printStackTrace();
            return false;
        } finally {
            // Runs once for each recursive call, so the response of every attempt is closed.
            CloseUtils.closeIO(response);
        }
    }

    /**
     * 通知媒体库扫描指定文件
     * @param filePath 文件路径
     */
    public void dealwithMediaScanIntentData(String filePath){
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 方法调用顺序：onPreExecute() --> doInBackground() --> onProgressUpdate() --> onPostExecute()
     */
    @Override
    protected Boolean doInBackground(String... params) {
        download(params[0]);
        return false;
    }

    /**
     * 开始加载插件
     */
    public void loadPlugin(String downloadUrl){
        // An AsyncTask can run only once, so each load needs a new instance.
        this.execute(downloadUrl);
    }

    @Override
    protected void onPreExecute() {
        Logger.d(TAG, "onPreExecute: 开始加载插件...");
    }

}
