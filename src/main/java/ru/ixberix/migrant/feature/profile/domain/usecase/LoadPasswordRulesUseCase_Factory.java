/*
 * Builds LoadPasswordRulesUseCase objects, pairing a profile repository with a language repository
 * and a coroutine dispatcher. create stores the three providers in a new factory. Each get() call
 * reads one value from every provider and passes them, in constructor order, to newInstance.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.data.profile.EsiaProfileRepository;

public final class LoadPasswordRulesUseCase_Factory implements Factory<LoadPasswordRulesUseCase> {
  private final Provider<EsiaProfileRepository> profileRepositoryProvider;

  /**
   * Typed as LanguageRepository. Its value is the second argument both of newInstance and of the
   * use case constructor.
   */
  private final Provider<LanguageRepository> localizationRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadPasswordRulesUseCase_Factory(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<LanguageRepository> localizationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadPasswordRulesUseCase get() {
    // Each call resolves all three providers again, so a new use case is returned every time.
    return newInstance(profileRepositoryProvider.get(), localizationRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadPasswordRulesUseCase_Factory create(
      Provider<EsiaProfileRepository> profileRepositoryProvider,
      Provider<LanguageRepository> localizationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadPasswordRulesUseCase_Factory(profileRepositoryProvider, localizationRepositoryProvider, dispatcherProvider);
  }

  public static LoadPasswordRulesUseCase newInstance(EsiaProfileRepository profileRepository,
      LanguageRepository localizationRepository, CoroutineDispatcher dispatcher) {
    return new LoadPasswordRulesUseCase(profileRepository, localizationRepository, dispatcher);
  }
}
