package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Stand-in for the listener of the MSA device-identifier SDK (miit mdid, the OAID SDK), which is not served by any
 * registry: only the member the app implements.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
