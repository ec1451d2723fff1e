/*
 * Same shape as JClosure: it keeps a SimpleCallback, and when the permission request finishes it
 * packs this and the results into an Object array for JniLib1576928520.cV.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionResult;

import com.bangcle.andJni.JniLib1576928520;

import java.util.List;

final class JClosure2 implements IMultiplePermissionsRequestCallback {
    final SimpleCallback callback;

    JClosure2(SimpleCallback callback) {
      this.callback = callback;
    }
    
    @Override
    public void onFinished(List<PermissionResult> results) {
      JniLib1576928520.cV(new Object[]{this, results, 979});
    }
}
