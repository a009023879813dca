/*
 * Builds BiometriaRepositoryImpl instances from four injected providers: a session REST API, an
 * EPGU REST API, an ESIA REST API and AuthPrefs. The container holds one factory made through
 * create. Each call to get pulls a value from every provider and hands all four to newInstance,
 * which runs the repository constructor. No instance is cached here, so every get yields a new
 * repository.
 */
package ru.ixberix.migrant.feature.biometria.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.biometria.network.BiometriaEpguRestApi;
import ru.ixberix.migrant.feature.biometria.network.BiometriaEsiaRestApi;
import ru.ixberix.migrant.feature.biometria.network.BiometriaSessionRestApi;

public final class BiometriaRepositoryImpl_Factory implements Factory<BiometriaRepositoryImpl> {
  private final Provider<BiometriaSessionRestApi> biometriaSessionRestApiProvider;

  /**
   * Despite its name, this supplies the BiometriaEpguRestApi, which fills the second constructor
   * argument.
   */
  private final Provider<BiometriaEpguRestApi> biometriaRestApiProvider;

  private final Provider<BiometriaEsiaRestApi> biometriaEsiaRestApiProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public BiometriaRepositoryImpl_Factory(
      Provider<BiometriaSessionRestApi> biometriaSessionRestApiProvider,
      Provider<BiometriaEpguRestApi> biometriaRestApiProvider,
      Provider<BiometriaEsiaRestApi> biometriaEsiaRestApiProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    this.biometriaSessionRestApiProvider = biometriaSessionRestApiProvider;
    this.biometriaRestApiProvider = biometriaRestApiProvider;
    this.biometriaEsiaRestApiProvider = biometriaEsiaRestApiProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  /**
   * Providers are read at call time, not when the factory is built, in constructor order: session,
   * EPGU, ESIA, prefs.
   */
  @Override
  public BiometriaRepositoryImpl get() {
    return newInstance(biometriaSessionRestApiProvider.get(), biometriaRestApiProvider.get(), biometriaEsiaRestApiProvider.get(), authPrefsProvider.get());
  }

  public static BiometriaRepositoryImpl_Factory create(
      Provider<BiometriaSessionRestApi> biometriaSessionRestApiProvider,
      Provider<BiometriaEpguRestApi> biometriaRestApiProvider,
      Provider<BiometriaEsiaRestApi> biometriaEsiaRestApiProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    return new BiometriaRepositoryImpl_Factory(biometriaSessionRestApiProvider, biometriaRestApiProvider, biometriaEsiaRestApiProvider, authPrefsProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build a repository without going through
   * providers.
   */
  public static BiometriaRepositoryImpl newInstance(BiometriaSessionRestApi biometriaSessionRestApi,
      BiometriaEpguRestApi biometriaRestApi, BiometriaEsiaRestApi biometriaEsiaRestApi,
      AuthPrefs authPrefs) {
    return new BiometriaRepositoryImpl(biometriaSessionRestApi, biometriaRestApi, biometriaEsiaRestApi, authPrefs);
  }
}
