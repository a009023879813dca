package ru.ixberix.migrant.feature.profile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPMETRICA_KEY = "YOUR_APPMETRICA_KEY";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "ru.ixberix.migrant.feature.profile";
  public static final Boolean TEST = false;
  public static final String VERSION_NAME = "1.0.1.327";
}
