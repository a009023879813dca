/*
 * Builds AuthCoreRepositoryImpl objects for Dagger from six providers. create stores the
 * providers, get resolves each one and hands the results to newInstance, and newInstance calls the
 * repository constructor. The factory keeps no instance of its own, so every get call constructs a
 * new repository, and any sharing of the REST APIs, preferences or Session comes only from what
 * the providers return. The argument order in get, newInstance and the constructor must stay
 * aligned.
 */
package ru.ixberix.migrant.feature.auth.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.auth.network.api.EpguAuthCoreGostRestApi;
import ru.ixberix.migrant.feature.auth.network.api.EpguAuthRestApi;
import ru.ixberix.migrant.feature.auth.network.api.EsiaAuthRestApi;

public final class AuthCoreRepositoryImpl_Factory implements Factory<AuthCoreRepositoryImpl> {
  private final Provider<EsiaAuthRestApi> esiaCryptoAuthCoreApiServiceProvider;

  private final Provider<EpguAuthRestApi> epguAuthCoreApiServiceProvider;

  private final Provider<EpguAuthCoreGostRestApi> epguAuthCoreGostRestApiProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<Session> sessionProvider;

  public AuthCoreRepositoryImpl_Factory(
      Provider<EsiaAuthRestApi> esiaCryptoAuthCoreApiServiceProvider,
      Provider<EpguAuthRestApi> epguAuthCoreApiServiceProvider,
      Provider<EpguAuthCoreGostRestApi> epguAuthCoreGostRestApiProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<Session> sessionProvider) {
    this.esiaCryptoAuthCoreApiServiceProvider = esiaCryptoAuthCoreApiServiceProvider;
    this.epguAuthCoreApiServiceProvider = epguAuthCoreApiServiceProvider;
    this.epguAuthCoreGostRestApiProvider = epguAuthCoreGostRestApiProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AuthCoreRepositoryImpl get() {
    // All six providers are resolved one after another, left to right, before the constructor
    // runs, so a provider that throws stops construction and the providers after it are never
    // asked. No dependency is passed on as a Provider, so the repository receives fixed instances.
    return newInstance(esiaCryptoAuthCoreApiServiceProvider.get(), epguAuthCoreApiServiceProvider.get(), epguAuthCoreGostRestApiProvider.get(), authPrefsProvider.get(), networkPrefsProvider.get(), sessionProvider.get());
  }

  public static AuthCoreRepositoryImpl_Factory create(
      Provider<EsiaAuthRestApi> esiaCryptoAuthCoreApiServiceProvider,
      Provider<EpguAuthRestApi> epguAuthCoreApiServiceProvider,
      Provider<EpguAuthCoreGostRestApi> epguAuthCoreGostRestApiProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<Session> sessionProvider) {
    return new AuthCoreRepositoryImpl_Factory(esiaCryptoAuthCoreApiServiceProvider, epguAuthCoreApiServiceProvider, epguAuthCoreGostRestApiProvider, authPrefsProvider, networkPrefsProvider, sessionProvider);
  }

  /**
   * Lets a caller that already holds concrete dependencies build the repository without providers.
   * get uses it too, so a change to the constructor signature means changing this method and the
   * call in get together.
   */
  public static AuthCoreRepositoryImpl newInstance(EsiaAuthRestApi esiaAuthRestApi,
      EpguAuthRestApi epguAuthRestApi, EpguAuthCoreGostRestApi epguAuthCoreGostRestApi,
      AuthPrefs authPrefs, NetworkPrefs networkPrefs, Session session) {
    return new AuthCoreRepositoryImpl(esiaAuthRestApi, epguAuthRestApi, epguAuthCoreGostRestApi, authPrefs, networkPrefs, session);
  }
}
