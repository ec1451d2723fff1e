/*
 * Computes the absolute plugin APK path under the external storage ZCSDK folder once, when the
 * class loads.
 */
package com.ellelix.zcgamesdk.internal;

import android.os.Environment;

import java.io.File;

public class InternalConfig {

    /**
     * 下载完成的插件文件存放位置
     */
    public static final String PLUGIN_FILE_PATH = new File(Environment.getExternalStorageDirectory(),
            "ZCSDK" + File.separator + "zcsdk_plugin.apk").getAbsolutePath();
}
