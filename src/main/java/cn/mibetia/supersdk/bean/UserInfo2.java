/*
 * Empty class that declares no fields or methods.
 */
package cn.mibetia.supersdk.bean;

public class UserInfo2 {
}
