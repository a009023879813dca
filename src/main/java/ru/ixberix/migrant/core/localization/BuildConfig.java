package ru.ixberix.migrant.core.localization;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "ru.ixberix.migrant.core.localization";
  public static final String BUILD_TYPE = "release";
  public static final String APPMETRICA_KEY = "<APPMETRICA_API_KEY>";
  public static final Boolean TEST = false;
  public static final String VERSION_NAME = "1.0.1.327";
}
