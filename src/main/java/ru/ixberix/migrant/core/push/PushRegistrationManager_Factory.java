/*
 * Builds PushRegistrationManager instances for Dagger. It holds one Provider per constructor
 * dependency. On each get it asks every provider for a value and passes them in a fixed order to
 * the constructor through newInstance. create wraps a set of providers into a factory, and
 * newInstance lets callers that already hold the dependencies construct a manager directly.
 */
package ru.ixberix.migrant.core.push;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.push.internal.PushTokenPrefs;
import ru.ixberix.migrant.core.push.network.EsiaPushRestApi;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.platform.AppEnvironmentInfo;

public final class PushRegistrationManager_Factory implements Factory<PushRegistrationManager> {
  /**
   * Providers are stored rather than resolved, so no dependency is fetched until get runs, not
   * when the factory is built.
   */
  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<PushTokenPrefs> pushTokenPrefsProvider;

  private final Provider<EsiaPushRestApi> esiaPushRestApiProvider;

  private final Provider<AppEnvironmentInfo> appEnvironmentInfoProvider;

  private final Provider<PushTokenHelper> pushTokenHelperProvider;

  public PushRegistrationManager_Factory(Provider<AuthPrefs> authPrefsProvider,
      Provider<PushTokenPrefs> pushTokenPrefsProvider,
      Provider<EsiaPushRestApi> esiaPushRestApiProvider,
      Provider<AppEnvironmentInfo> appEnvironmentInfoProvider,
      Provider<PushTokenHelper> pushTokenHelperProvider) {
    this.authPrefsProvider = authPrefsProvider;
    this.pushTokenPrefsProvider = pushTokenPrefsProvider;
    this.esiaPushRestApiProvider = esiaPushRestApiProvider;
    this.appEnvironmentInfoProvider = appEnvironmentInfoProvider;
    this.pushTokenHelperProvider = pushTokenHelperProvider;
  }

  @Override
  public PushRegistrationManager get() {
    // Each call resolves all five providers anew and returns a new manager. The argument order
    // must match the constructor's order: auth prefs, token prefs, REST API, environment info,
    // token helper.
    return newInstance(authPrefsProvider.get(), pushTokenPrefsProvider.get(), esiaPushRestApiProvider.get(), appEnvironmentInfoProvider.get(), pushTokenHelperProvider.get());
  }

  public static PushRegistrationManager_Factory create(Provider<AuthPrefs> authPrefsProvider,
      Provider<PushTokenPrefs> pushTokenPrefsProvider,
      Provider<EsiaPushRestApi> esiaPushRestApiProvider,
      Provider<AppEnvironmentInfo> appEnvironmentInfoProvider,
      Provider<PushTokenHelper> pushTokenHelperProvider) {
    return new PushRegistrationManager_Factory(authPrefsProvider, pushTokenPrefsProvider, esiaPushRestApiProvider, appEnvironmentInfoProvider, pushTokenHelperProvider);
  }

  /**
   * Static so a manager can be built without providers, for example in tests; it adds no null
   * checks of its own.
   */
  public static PushRegistrationManager newInstance(AuthPrefs authPrefs,
      PushTokenPrefs pushTokenPrefs, EsiaPushRestApi esiaPushRestApi,
      AppEnvironmentInfo appEnvInfo, PushTokenHelper pushTokenHelper) {
    return new PushRegistrationManager(authPrefs, pushTokenPrefs, esiaPushRestApi, appEnvInfo, pushTokenHelper);
  }
}
