/*
 * Builds LanguageInteractorImpl objects from a LanguageRepository, a LocalizationRepository and a
 * LanguageEventsProducer, each taken from an injected provider. get() resolves every provider at
 * call time and routes the values through newInstance, so the constructor call lives in one place
 * that callers already holding the dependencies can use too. create() is how a component wires the
 * three providers once. Nothing is cached here, so each get() yields a new interactor.
 */
package ru.ixberix.migrant.core.localization.domain.implementation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationRepository;
import ru.ixberix.migrant.data.events.LanguageEventsProducer;

public final class LanguageInteractorImpl_Factory implements Factory<LanguageInteractorImpl> {
  private final Provider<LanguageRepository> repositoryProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<LanguageEventsProducer> languageEventsProducerProvider;

  public LanguageInteractorImpl_Factory(Provider<LanguageRepository> repositoryProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<LanguageEventsProducer> languageEventsProducerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.languageEventsProducerProvider = languageEventsProducerProvider;
  }

  @Override
  public LanguageInteractorImpl get() {
    // Providers are read in constructor-argument order; the three types all differ, so a mismatch
    // fails to compile instead of silently swapping values.
    return newInstance(repositoryProvider.get(), localizationRepositoryProvider.get(), languageEventsProducerProvider.get());
  }

  public static LanguageInteractorImpl_Factory create(
      Provider<LanguageRepository> repositoryProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<LanguageEventsProducer> languageEventsProducerProvider) {
    return new LanguageInteractorImpl_Factory(repositoryProvider, localizationRepositoryProvider, languageEventsProducerProvider);
  }

  public static LanguageInteractorImpl newInstance(LanguageRepository repository,
      LocalizationRepository localizationRepository, LanguageEventsProducer languageEventsProducer) {
    return new LanguageInteractorImpl(repository, localizationRepository, languageEventsProducer);
  }
}
