/*
 * Builds SafetyBlockActivityViewModel instances for Dagger from a provider of
 * LoadSafetyScreenConfigUseCase. create() wraps that provider in a factory, and newInstance()
 * calls the constructor directly when a use case is already in hand.
 */
package ru.ixberix.migrant.safety;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.configs.usecase.LoadSafetyScreenConfigUseCase;

public final class SafetyBlockActivityViewModel_Factory implements Factory<SafetyBlockActivityViewModel> {
  private final Provider<LoadSafetyScreenConfigUseCase> loadConfigUseCaseProvider;

  public SafetyBlockActivityViewModel_Factory(
      Provider<LoadSafetyScreenConfigUseCase> loadConfigUseCaseProvider) {
    this.loadConfigUseCaseProvider = loadConfigUseCaseProvider;
  }

  @Override
  public SafetyBlockActivityViewModel get() {
    // Asks the provider for a use case on every call, so each get() yields a newly constructed
    // view model.
    return newInstance(loadConfigUseCaseProvider.get());
  }

  public static SafetyBlockActivityViewModel_Factory create(
      Provider<LoadSafetyScreenConfigUseCase> loadConfigUseCaseProvider) {
    return new SafetyBlockActivityViewModel_Factory(loadConfigUseCaseProvider);
  }

  public static SafetyBlockActivityViewModel newInstance(
      LoadSafetyScreenConfigUseCase loadConfigUseCase) {
    return new SafetyBlockActivityViewModel(loadConfigUseCase);
  }
}
