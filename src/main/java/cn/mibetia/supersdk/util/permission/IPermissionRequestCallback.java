/*
 * Interface in the permission package that declares no methods.
 */
package cn.mibetia.supersdk.util.permission;

public interface IPermissionRequestCallback {
}
