/*
 * Download callback tied to an UpdateManager that keeps a path, a version code and a forced flag
 * from construction. onDownloadFinished packs this, the success flag, the file and the time into
 * an Object array for JniLib1576928520.cV.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.download.DownloadUtil;

import com.bangcle.andJni.JniLib1576928520;

import java.io.File;

class LClosure implements DownloadUtil.DownloadCallback {
   final UpdateManager updateManager;
   final String path;
   final int versionCode;
   final boolean forced;

   LClosure(UpdateManager updateManager, String path, int versionCode, boolean forced) {
     this.updateManager = updateManager;
     this.path = path;
     this.versionCode = versionCode;
     this.forced = forced;
   }

   @Override
   public void onDownloadFinished(boolean success, File file, long time) {
     JniLib1576928520.cV(new Object[]{this, success, file, time, 991});
   }
}
