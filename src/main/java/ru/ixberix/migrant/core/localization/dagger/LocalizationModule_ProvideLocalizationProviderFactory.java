/*
 * Exposes LocalizationModule.provideLocalizationProvider as a Dagger Factory for
 * LocalizationProvider. Its inputs are a language repository, a localization repository and a
 * LanguageEventsFlow, each held as a provider and resolved only inside get(). The static helper
 * makes the module call and the null check, so get() and direct callers share one construction
 * path.
 */
package ru.ixberix.migrant.core.localization.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationRepository;
import ru.ixberix.migrant.data.events.LanguageEventsFlow;

public final class LocalizationModule_ProvideLocalizationProviderFactory implements Factory<LocalizationProvider> {
  private final LocalizationModule module;

  /**
   * Separate from repositoryProvider: this one yields the LanguageRepository and the other yields
   * the LocalizationRepository. The argument order in the constructor and in create() must match,
   * because both are the same Provider type only in shape.
   */
  private final Provider<LanguageRepository> languageRepoProvider;

  private final Provider<LocalizationRepository> repositoryProvider;

  private final Provider<LanguageEventsFlow> languageEventsFlowProvider;

  public LocalizationModule_ProvideLocalizationProviderFactory(LocalizationModule module,
      Provider<LanguageRepository> languageRepoProvider,
      Provider<LocalizationRepository> repositoryProvider,
      Provider<LanguageEventsFlow> languageEventsFlowProvider) {
    this.module = module;
    this.languageRepoProvider = languageRepoProvider;
    this.repositoryProvider = repositoryProvider;
    this.languageEventsFlowProvider = languageEventsFlowProvider;
  }

  @Override
  public LocalizationProvider get() {
    // Resolves the three providers left to right on every call. This factory remembers no
    // instance.
    return provideLocalizationProvider(module, languageRepoProvider.get(), repositoryProvider.get(), languageEventsFlowProvider.get());
  }

  public static LocalizationModule_ProvideLocalizationProviderFactory create(
      LocalizationModule module, Provider<LanguageRepository> languageRepoProvider,
      Provider<LocalizationRepository> repositoryProvider,
      Provider<LanguageEventsFlow> languageEventsFlowProvider) {
    return new LocalizationModule_ProvideLocalizationProviderFactory(module, languageRepoProvider, repositoryProvider, languageEventsFlowProvider);
  }

  public static LocalizationProvider provideLocalizationProvider(LocalizationModule instance,
      LanguageRepository languageRepo, LocalizationRepository repository,
      LanguageEventsFlow languageEventsFlow) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalizationProvider(languageRepo, repository, languageEventsFlow));
  }
}
