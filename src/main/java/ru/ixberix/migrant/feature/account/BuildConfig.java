package ru.ixberix.migrant.feature.account;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "ru.ixberix.migrant.feature.account";

  public static final String BUILD_TYPE = "release";

  public static final String APP_USER_AGENT_NAME = "mp_ruid_gms";

  public static final String FLAVOR = "google";

  public static final String VERSION_NAME = "1.0.1.327";

  public static final String UPDATE_APP_ID = "google";

  public static final String APPMETRICA_KEY = "YOUR_APPMETRICA_KEY";

  public static final Boolean TEST = false;
}
