package ru.ixberix.migrant.feature.rating;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final Boolean TEST = false;

  public static final String APPMETRICA_KEY = "APPMETRICA_API_KEY_PLACEHOLDER";

  public static final String LIBRARY_PACKAGE_NAME = "ru.ixberix.migrant.feature.rating";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.0.1.327";
}
