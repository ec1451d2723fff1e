/*
 * Declares the module contract for binding a game role to a third-party account, along with the
 * helpers that flow uses: the partner user id, permission checks and requests, and the device
 * OAID. Lookup, validation and binding each report back through their own listener instead of
 * returning a value.
 */
package cn.mibetia.supersdk.channel2;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.open.SuperCheckBindValidListener;
import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;
import cn.mibetia.supersdk.open.SuperRoleBindInfo;
import cn.mibetia.supersdk.open.SuperRoleBindListener;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.IPermissionRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionOps;

import java.util.List;

public interface RoleBinding extends SdkModule {
    int getTpUid();
    boolean isPermissionGranted(Context context, String permission);
    void requestPermission(Activity activity, PermissionOps op, IPermissionRequestCallback callback);
    /**
     * Batch form of requestPermission, where the results for every op in the list come back
     * through a single multiple-permissions callback.
     */
    void requestPermissions(Activity activity, List<PermissionOps> ops, IMultiplePermissionsRequestCallback callback);
    String getOAID(Context context);
    void queryRoleIsBind(Context context, SuperRoleBindInfo info, SuperQueryRoleBindDataListener listener);
    void checkBindValid(Activity activity, SuperRoleBindInfo info, SuperCheckBindValidListener listener);
    void bindRole(Activity activity, SuperRoleBindInfo info, SuperRoleBindListener listener);
}
