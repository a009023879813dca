package ru.welsatec.container.engine;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "gms";
    public static final String LIBRARY_PACKAGE_NAME = "ru.welsatec.container.engine";
    public static final String UPDATE_APP_ID = "gms";
    public static final long VERSION_CODE = 1;
    public static final String VERSION_NAME = "0.0.1";
    public static final Boolean TEST = false;
}
