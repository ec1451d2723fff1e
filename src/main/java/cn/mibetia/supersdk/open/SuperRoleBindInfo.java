/*
 * Empty class that declares no fields or methods.
 */
package cn.mibetia.supersdk.open;

public class SuperRoleBindInfo {
}
