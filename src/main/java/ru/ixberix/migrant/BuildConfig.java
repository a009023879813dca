package ru.ixberix.migrant;

public final class BuildConfig {
  public static final String UPDATE_APP_ID = "google";

    /**
     * Тестовая сборка?
     */
    public static final Boolean TEST = false;
  public static final boolean DEBUG = false;

  /**
     * Id приложения для AppMetrica. This build has none: a well-formed empty id (AppMetrica takes only UUIDs).
     */
    public static final String APPMETRICA_KEY = "00000000-0000-0000-0000-000000000000";

  public static final String APPLICATION_ID = "ru.ixberix.migrant";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "google";

  public static final int VERSION_CODE = 327;

  public static final String VERSION_NAME = "1.0.1.327";

    /**
     * Идентификатор пользовательского агента
     */
    public static final String APP_USER_AGENT_NAME = "mp_ruid_gms";
}
