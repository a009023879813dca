package ru.ixberix.migrant.feature.webview;

public final class BuildConfig {
  public static final Boolean TEST = false;

  public static final boolean DEBUG = false;

  public static final String APPMETRICA_KEY = "APPMETRICA_KEY_PLACEHOLDER";

  // Field from the project's package name.
  public static final String LIBRARY_PACKAGE_NAME = "ru.ixberix.migrant.feature.webview";

  // Field from the project's build type.
  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.0.1.327";
}
