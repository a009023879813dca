/*
 * Turns LocalizationModule.provideLanguageInteractor into a Dagger Factory for LanguageInteractor.
 * It keeps the module and providers for a language repository, a localization repository and a
 * language events producer. get() resolves all three and passes them through the static
 * provideLanguageInteractor helper, which calls the module and rejects a null result.
 */
package ru.ixberix.migrant.core.localization.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationRepository;
import ru.ixberix.migrant.data.events.LanguageEventsProducer;

public final class LocalizationModule_ProvideLanguageInteractorFactory implements Factory<LanguageInteractor> {
  /**
   * The module's provideLanguageInteractor method builds the interactor, and this factory only
   * supplies its arguments.
   */
  private final LocalizationModule module;

  private final Provider<LanguageRepository> repositoryProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<LanguageEventsProducer> languageEventsProducerProvider;

  public LocalizationModule_ProvideLanguageInteractorFactory(LocalizationModule module,
      Provider<LanguageRepository> repositoryProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<LanguageEventsProducer> languageEventsProducerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.languageEventsProducerProvider = languageEventsProducerProvider;
  }

  @Override
  public LanguageInteractor get() {
    // Each provider is resolved once per call, in argument order. Whether two interactors share a
    // repository therefore depends on what those providers return, not on this class.
    return provideLanguageInteractor(module, repositoryProvider.get(), localizationRepositoryProvider.get(), languageEventsProducerProvider.get());
  }

  public static LocalizationModule_ProvideLanguageInteractorFactory create(LocalizationModule module,
      Provider<LanguageRepository> repositoryProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<LanguageEventsProducer> languageEventsProducerProvider) {
    return new LocalizationModule_ProvideLanguageInteractorFactory(module, repositoryProvider, localizationRepositoryProvider, languageEventsProducerProvider);
  }

  /**
   * Can also be called directly with dependencies that are already built. A null from the module
   * method raises a NullPointerException here.
   */
  public static LanguageInteractor provideLanguageInteractor(LocalizationModule instance,
      LanguageRepository repository, LocalizationRepository localizationRepository,
      LanguageEventsProducer languageEventsProducer) {
    return Preconditions.checkNotNullFromProvides(instance.provideLanguageInteractor(repository, localizationRepository, languageEventsProducer));
  }
}
