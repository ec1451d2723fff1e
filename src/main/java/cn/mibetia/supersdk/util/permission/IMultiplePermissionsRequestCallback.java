/*
 * Single-method callback whose onFinished receives a list of PermissionResult objects.
 */
package cn.mibetia.supersdk.util.permission;

import java.util.List;

public interface IMultiplePermissionsRequestCallback {
    void onFinished(List<PermissionResult> results);
}
