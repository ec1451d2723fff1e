/*
 * Returns a fixed SDK version string through one static getter.
 */
package com.ellelix.zcgamesdk;

public class ZCSDKVersion {

    private static final String SDK_VERSION = "1.3.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
