/*
 * Supplies GetUserBiometriaUseCase objects to Dagger from three providers: a BiometriaRepository,
 * a CoroutineDispatcher and AuthPrefs. get() resolves all three in that order and passes them
 * through newInstance. newInstance is also the direct way to construct the use case once the
 * values are at hand, while create only wraps the providers.
 */
package ru.ixberix.migrant.feature.biometria.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepository;

public final class GetUserBiometriaUseCase_Factory implements Factory<GetUserBiometriaUseCase> {
  private final Provider<BiometriaRepository> biometriaRepoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public GetUserBiometriaUseCase_Factory(Provider<BiometriaRepository> biometriaRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<AuthPrefs> authPrefsProvider) {
    this.biometriaRepoProvider = biometriaRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  /**
   * Nothing is cached here, so every get() yields a fresh use case. The argument order must match
   * newInstance and the use case constructor.
   */
  @Override
  public GetUserBiometriaUseCase get() {
    return newInstance(biometriaRepoProvider.get(), dispatcherProvider.get(), authPrefsProvider.get());
  }

  public static GetUserBiometriaUseCase_Factory create(Provider<BiometriaRepository> biometriaRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<AuthPrefs> authPrefsProvider) {
    return new GetUserBiometriaUseCase_Factory(biometriaRepoProvider, dispatcherProvider, authPrefsProvider);
  }

  public static GetUserBiometriaUseCase newInstance(BiometriaRepository biometriaRepository,
      CoroutineDispatcher dispatcher, AuthPrefs authPrefs) {
    return new GetUserBiometriaUseCase(biometriaRepository, dispatcher, authPrefs);
  }
}
