package ru.ixberix.migrant.feature.personaldocuments;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "ru.ixberix.migrant.feature.personaldocuments";
  public static final String BUILD_TYPE = "release";
  public static final Boolean TEST = Boolean.parseBoolean("false");
  public static final String APPMETRICA_KEY = "YOUR_APPMETRICA_API_KEY";
  public static final String VERSION_NAME = "1.0.1.327";
}
