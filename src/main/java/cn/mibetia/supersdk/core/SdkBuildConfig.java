/*
 * Holds fixed constants describing this SDK build: debug and release flags, version code and name,
 * build type, platform and API version, for other code to read; nothing here changes at run time.
 */
package cn.mibetia.supersdk.core;

public final class SdkBuildConfig {
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 427;
    public static final String VERSION_NAME = "4.2.7";
    public static final String BUILD_TIME = "201912211936";
    public static final boolean IS_PREVIEW_BUILD = false;
    public static final String PACKAGE_NAME = "cn.mibetia.supersdk.core";
    /**
     * Marked deprecated, yet holds the same value as PACKAGE_NAME, so either field gives the same
     * result today.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "cn.mibetia.supersdk.core";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int PLATFORM_ID = 1;
    public static final String SDK_API_VERSION = "1.0";
    public static final boolean IS_OFFICIAL_BUILD = false;
    public static final boolean IS_RELEASE = true;
}
