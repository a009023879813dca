/*
 * Creates LocalizationProviderImpl from a LanguageRepository, a LocalizationRepository and a
 * LanguageEventsFlow held as providers. get() reads all three at call time and forwards them to
 * newInstance, the single place that invokes the constructor. create() wires the providers once
 * for a component, and each later get() builds a new provider object.
 */
package ru.ixberix.migrant.core.localization.domain.implementation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationRepository;
import ru.ixberix.migrant.data.events.LanguageEventsFlow;

public final class LocalizationProviderImpl_Factory implements Factory<LocalizationProviderImpl> {
  private final Provider<LanguageRepository> repoLanguageProvider;

  private final Provider<LocalizationRepository> repoProvider;

  private final Provider<LanguageEventsFlow> flowProvider;

  public LocalizationProviderImpl_Factory(Provider<LanguageRepository> repoLanguageProvider,
      Provider<LocalizationRepository> repoProvider, Provider<LanguageEventsFlow> flowProvider) {
    this.repoLanguageProvider = repoLanguageProvider;
    this.repoProvider = repoProvider;
    this.flowProvider = flowProvider;
  }

  @Override
  public LocalizationProviderImpl get() {
    // Argument order must match the constructor: repoLanguage first, then repo, then flow; the two
    // repository types differ, so swapping them is a compile error.
    return newInstance(repoLanguageProvider.get(), repoProvider.get(), flowProvider.get());
  }

  public static LocalizationProviderImpl_Factory create(
      Provider<LanguageRepository> repoLanguageProvider,
      Provider<LocalizationRepository> repoProvider, Provider<LanguageEventsFlow> flowProvider) {
    return new LocalizationProviderImpl_Factory(repoLanguageProvider, repoProvider, flowProvider);
  }

  public static LocalizationProviderImpl newInstance(LanguageRepository repoLanguage,
      LocalizationRepository repo, LanguageEventsFlow flow) {
    return new LocalizationProviderImpl(repoLanguage, repo, flow);
  }
}
