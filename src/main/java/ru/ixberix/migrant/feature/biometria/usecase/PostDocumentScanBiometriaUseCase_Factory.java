/*
 * Supplies PostDocumentScanBiometriaUseCase objects to Dagger, built from a BiometriaRepository
 * and a CoroutineDispatcher held as providers. The providers stored by the constructor or by
 * create are only read inside get(), so nothing is resolved until a use case is requested.
 */
package ru.ixberix.migrant.feature.biometria.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepository;

public final class PostDocumentScanBiometriaUseCase_Factory implements Factory<PostDocumentScanBiometriaUseCase> {
  private final Provider<BiometriaRepository> biometriaRepoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PostDocumentScanBiometriaUseCase_Factory(
      Provider<BiometriaRepository> biometriaRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.biometriaRepoProvider = biometriaRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves the repository before the dispatcher, then builds a new use case through newInstance
   * on every call.
   */
  @Override
  public PostDocumentScanBiometriaUseCase get() {
    return newInstance(biometriaRepoProvider.get(), dispatcherProvider.get());
  }

  public static PostDocumentScanBiometriaUseCase_Factory create(
      Provider<BiometriaRepository> biometriaRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PostDocumentScanBiometriaUseCase_Factory(biometriaRepoProvider, dispatcherProvider);
  }

  /**
   * Constructs the use case directly from ready values, without going through the providers.
   */
  public static PostDocumentScanBiometriaUseCase newInstance(
      BiometriaRepository biometriaRepository, CoroutineDispatcher dispatcher) {
    return new PostDocumentScanBiometriaUseCase(biometriaRepository, dispatcher);
  }
}
