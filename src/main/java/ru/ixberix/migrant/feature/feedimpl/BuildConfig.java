package ru.ixberix.migrant.feature.feedimpl;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPMETRICA_KEY = "YOUR_APPMETRICA_KEY";

  public static final Boolean TEST = false;

  public static final String LIBRARY_PACKAGE_NAME = "ru.ixberix.migrant.feature.feedimpl";

  public static final String VERSION_NAME = "1.0.1.327";

  public static final String BUILD_TYPE = "release";
}
