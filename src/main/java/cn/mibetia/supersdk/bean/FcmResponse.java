/*
 * Used as the result type of the heartbeat callback, but declares no fields, so it carries no
 * data.
 */
package cn.mibetia.supersdk.bean;

public class FcmResponse {
}
