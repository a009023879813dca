/*
 * Supplies StartSelfRegistrationBiometriaUseCase objects to Dagger from three providers: a
 * BiometriaRepository, a CoroutineDispatcher and AuthPrefs. Nothing is resolved when the factory
 * is built through the constructor or create. get() reads the three providers in that order and
 * passes the values to newInstance, which calls the use case constructor with the same order.
 */
package ru.ixberix.migrant.feature.biometria.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepository;

public final class StartSelfRegistrationBiometriaUseCase_Factory implements Factory<StartSelfRegistrationBiometriaUseCase> {
  private final Provider<BiometriaRepository> biometriaRepoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public StartSelfRegistrationBiometriaUseCase_Factory(
      Provider<BiometriaRepository> biometriaRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<AuthPrefs> authPrefsProvider) {
    this.biometriaRepoProvider = biometriaRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  /**
   * Returns a new use case per call, since newInstance always uses new. The providers decide
   * whether the repository, dispatcher and prefs behind it are shared.
   */
  @Override
  public StartSelfRegistrationBiometriaUseCase get() {
    return newInstance(biometriaRepoProvider.get(), dispatcherProvider.get(), authPrefsProvider.get());
  }

  public static StartSelfRegistrationBiometriaUseCase_Factory create(
      Provider<BiometriaRepository> biometriaRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<AuthPrefs> authPrefsProvider) {
    return new StartSelfRegistrationBiometriaUseCase_Factory(biometriaRepoProvider, dispatcherProvider, authPrefsProvider);
  }

  public static StartSelfRegistrationBiometriaUseCase newInstance(
      BiometriaRepository biometriaRepository, CoroutineDispatcher dispatcher,
      AuthPrefs authPrefs) {
    return new StartSelfRegistrationBiometriaUseCase(biometriaRepository, dispatcher, authPrefs);
  }
}
