/*
 * Supplies AuthRepositoryImpl to Dagger from six providers, following a create, get and
 * newInstance path. EpguCryptoAuthApiService is not resolved here: its Provider itself is handed
 * to the repository constructor, so the repository decides when, and how often, to ask for that
 * service. The other five dependencies are resolved on every get call, and each call returns a new
 * repository.
 */
package ru.ixberix.migrant.feature.auth.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.auth.network.api.EpguAuthRestApi;
import ru.ixberix.migrant.feature.auth.network.api.EpguCryptoAuthApiService;
import ru.ixberix.migrant.feature.auth.network.api.EsiaAuthRestApi;
import ru.ixberix.migrant.platform.AppEnvironmentInfo;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  /**
   * Kept as a Provider and passed through unchanged, so this provider is not asked for the crypto
   * API service while the repository is being built.
   */
  private final Provider<EpguCryptoAuthApiService> epguCryptoAuthApiServiceProvider;

  private final Provider<AppEnvironmentInfo> appEnvironmentInfoProvider;

  private final Provider<EsiaAuthRestApi> esiaAuthRestApiProvider;

  private final Provider<EpguAuthRestApi> epguAuthRestApiProvider;

  public AuthRepositoryImpl_Factory(Provider<NetworkPrefs> networkPrefsProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<EpguCryptoAuthApiService> epguCryptoAuthApiServiceProvider,
      Provider<AppEnvironmentInfo> appEnvironmentInfoProvider,
      Provider<EsiaAuthRestApi> esiaAuthRestApiProvider,
      Provider<EpguAuthRestApi> epguAuthRestApiProvider) {
    this.networkPrefsProvider = networkPrefsProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.epguCryptoAuthApiServiceProvider = epguCryptoAuthApiServiceProvider;
    this.appEnvironmentInfoProvider = appEnvironmentInfoProvider;
    this.esiaAuthRestApiProvider = esiaAuthRestApiProvider;
    this.epguAuthRestApiProvider = epguAuthRestApiProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // The third argument is the provider object, not provider.get(). Passing a resolved value
    // instead would require newInstance and the repository constructor to take an
    // EpguCryptoAuthApiService.
    return newInstance(networkPrefsProvider.get(), authPrefsProvider.get(), epguCryptoAuthApiServiceProvider, appEnvironmentInfoProvider.get(), esiaAuthRestApiProvider.get(), epguAuthRestApiProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(
      Provider<NetworkPrefs> networkPrefsProvider, Provider<AuthPrefs> authPrefsProvider,
      Provider<EpguCryptoAuthApiService> epguCryptoAuthApiServiceProvider,
      Provider<AppEnvironmentInfo> appEnvironmentInfoProvider,
      Provider<EsiaAuthRestApi> esiaAuthRestApiProvider,
      Provider<EpguAuthRestApi> epguAuthRestApiProvider) {
    return new AuthRepositoryImpl_Factory(networkPrefsProvider, authPrefsProvider, epguCryptoAuthApiServiceProvider, appEnvironmentInfoProvider, esiaAuthRestApiProvider, epguAuthRestApiProvider);
  }

  /**
   * Mirrors the repository constructor, including the Provider-typed third parameter, so get and
   * direct callers share one construction path.
   */
  public static AuthRepositoryImpl newInstance(NetworkPrefs networkPrefs, AuthPrefs authPrefs,
      Provider<EpguCryptoAuthApiService> epguCryptoAuthApiServiceProvider,
      AppEnvironmentInfo appEnvironmentInfo, EsiaAuthRestApi esiaAuthRestApi,
      EpguAuthRestApi epguAuthRestApi) {
    return new AuthRepositoryImpl(networkPrefs, authPrefs, epguCryptoAuthApiServiceProvider, appEnvironmentInfo, esiaAuthRestApi, epguAuthRestApi);
  }
}
