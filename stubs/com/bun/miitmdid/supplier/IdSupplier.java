package com.bun.miitmdid.supplier;

/**
 * Stand-in for the identifier supplier of the MSA device-identifier SDK (miit mdid, the OAID SDK), which is not
 * served by any registry. The app only passes it on, so it has no members.
 */
public interface IdSupplier {
}
