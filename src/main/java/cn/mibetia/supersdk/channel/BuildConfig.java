package cn.mibetia.supersdk.channel;

/**
 * Automatic generated. Do not modify!
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "cn.mibetia.supersdk.channel";

    public static final String CHANNEL_SDK_VERSION_CODE = "6602";
    public static final String CHANNEL_SDK_VERSION_NAME = "6.6.0.2";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "17001784_gzyw";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
