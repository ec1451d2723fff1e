/*
 * Empty class that declares no fields or methods.
 */
package cn.mibetia.supersdk.channel.open;

public class VerifyResult {
}
