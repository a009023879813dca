/*
 * Builds GetBioResult objects for Dagger from two providers, a BiometriaRepository and a
 * CoroutineDispatcher. The instance form reads both values on each get() and hands them to
 * newInstance. The static create and newInstance let other wiring build the factory or the object
 * directly.
 */
package ru.ixberix.migrant.feature.biometria.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepository;

public final class GetBioResult_Factory implements Factory<GetBioResult> {
  private final Provider<BiometriaRepository> biometriaRepoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetBioResult_Factory(Provider<BiometriaRepository> biometriaRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.biometriaRepoProvider = biometriaRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call asks both providers again and constructs a new GetBioResult. Whether the repository
   * or dispatcher behind it is shared depends on those providers.
   */
  @Override
  public GetBioResult get() {
    return newInstance(biometriaRepoProvider.get(), dispatcherProvider.get());
  }

  public static GetBioResult_Factory create(Provider<BiometriaRepository> biometriaRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetBioResult_Factory(biometriaRepoProvider, dispatcherProvider);
  }

  public static GetBioResult newInstance(BiometriaRepository biometriaRepository,
      CoroutineDispatcher dispatcher) {
    return new GetBioResult(biometriaRepository, dispatcher);
  }
}
