/*
 * Class with no fields or methods beyond the implicit default constructor.
 */
package cn.mibetia.supersdk.util.permission;

public class PermissionOps {
}
