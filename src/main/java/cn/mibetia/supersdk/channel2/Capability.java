/*
 * Declares one yes-or-no check that implementers answer through isCapable.
 */
package cn.mibetia.supersdk.channel2;

public interface Capability {
    public boolean isCapable();
}
