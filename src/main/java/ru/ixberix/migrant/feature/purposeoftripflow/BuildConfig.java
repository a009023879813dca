package ru.ixberix.migrant.feature.purposeoftripflow;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "ru.ixberix.migrant.feature.purposeoftripflow";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.0.1.327";

  public static final Boolean TEST = (Boolean) Boolean.parseBoolean("false");

  public static final String APPMETRICA_KEY = "YOUR_APPMETRICA_API_KEY";
}
