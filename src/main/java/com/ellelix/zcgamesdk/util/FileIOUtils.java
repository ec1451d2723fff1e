/*
 * Copies an input stream into a file in 8 KB chunks, creating any missing parent directories
 * first; an existing file is overwritten.
 */
package com.ellelix.zcgamesdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileIOUtils {

    /**
     * 把输入流写入文件（会关闭输入流）
     */
    public static boolean writeFileFromIS(File file, InputStream is) {
        OutputStream os = null;
        try {
            File parent = file.getParentFile();
            // The mkdirs result is not checked; if the directories can't be made, FileOutputStream
            // throws and the method returns false.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on success and on failure, so the caller's stream is always
            // consumed and closed.
            CloseUtils.closeIO(is, os);
        }
    }
}
