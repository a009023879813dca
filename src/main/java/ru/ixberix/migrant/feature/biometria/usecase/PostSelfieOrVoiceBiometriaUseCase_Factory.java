/*
 * Supplies PostSelfieOrVoiceBiometriaUseCase objects to Dagger from a BiometriaRepository provider
 * and a CoroutineDispatcher provider. Construction is deferred, because the providers kept by the
 * constructor or create are read only when get() runs. newInstance does the actual construction,
 * both on that path and for direct callers.
 */
package ru.ixberix.migrant.feature.biometria.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepository;

public final class PostSelfieOrVoiceBiometriaUseCase_Factory implements Factory<PostSelfieOrVoiceBiometriaUseCase> {
  private final Provider<BiometriaRepository> biometriaRepoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PostSelfieOrVoiceBiometriaUseCase_Factory(
      Provider<BiometriaRepository> biometriaRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.biometriaRepoProvider = biometriaRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call reads both providers again and returns a distinct use case instance, so any sharing
   * comes from the providers, not from this factory.
   */
  @Override
  public PostSelfieOrVoiceBiometriaUseCase get() {
    return newInstance(biometriaRepoProvider.get(), dispatcherProvider.get());
  }

  public static PostSelfieOrVoiceBiometriaUseCase_Factory create(
      Provider<BiometriaRepository> biometriaRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PostSelfieOrVoiceBiometriaUseCase_Factory(biometriaRepoProvider, dispatcherProvider);
  }

  public static PostSelfieOrVoiceBiometriaUseCase newInstance(
      BiometriaRepository biometriaRepository, CoroutineDispatcher dispatcher) {
    return new PostSelfieOrVoiceBiometriaUseCase(biometriaRepository, dispatcher);
  }
}
