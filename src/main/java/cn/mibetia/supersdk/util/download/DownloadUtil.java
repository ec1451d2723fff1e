package cn.mibetia.supersdk.util.download;

import java.io.File;

/**
 * 文件下载
 */
public class DownloadUtil {

    /**
     * 下载结束: 是否成功, 下载的文件, 用时
     */
    public interface DownloadCallback {
        void onDownloadFinished(boolean success, File file, long time);
    }
}
