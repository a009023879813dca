package iit.trust_crypto_app;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "iit.trust_crypto_app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "googleStd";
    public static final String FLAVOR_window = "std";
    public static final String FLAVOR_platform = "google";


        public static final Integer BUILD_NUMBER = 1;
        public static final String PLATFORM_LABEL = "google";
        public static final String PLATFORM_NAME = "Google Android";
        public static final String USER_INTERFACE_ALTERNATIVE = "STD";
        public static final String VERSION_NUMBER = "2.5.1";
}
