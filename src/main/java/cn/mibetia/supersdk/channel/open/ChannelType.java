/*
 * Declares no constants, so a variable of this type can only hold null.
 */
package cn.mibetia.supersdk.channel.open;

public enum ChannelType {
}
