/*
 * Dagger Factory that builds a LocalizationRepository through
 * LocalizationModule.provideLocalizationRepository from a GuDownloadTranslationsManager, a
 * LanguageRepository and an Android Context. The first two inputs are the types produced by the
 * sibling provideTranslationManager and provideLanguageRepository factories in this package. All
 * three are held as providers and resolved only when get() is called.
 */
package ru.ixberix.migrant.core.localization.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.gutranslationslibrary.manager.GuDownloadTranslationsManager;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.core.localization.domain.api.LocalizationRepository;

public final class LocalizationModule_ProvideLocalizationRepositoryFactory implements Factory<LocalizationRepository> {
  private final LocalizationModule module;

  /**
   * Supplies the translation download manager, the same type that
   * LocalizationModule_ProvideTranslationManagerFactory yields.
   */
  private final Provider<GuDownloadTranslationsManager> managerProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  /**
   * Any Context the graph binds is accepted here, because this factory does not check which kind
   * it gets.
   */
  private final Provider<Context> contextProvider;

  public LocalizationModule_ProvideLocalizationRepositoryFactory(LocalizationModule module,
      Provider<GuDownloadTranslationsManager> managerProvider,
      Provider<LanguageRepository> languageRepositoryProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalizationRepository get() {
    // Resolves manager, language repository and context in that order on each call, then builds
    // through the static helper. The result is not cached.
    return provideLocalizationRepository(module, managerProvider.get(), languageRepositoryProvider.get(), contextProvider.get());
  }

  public static LocalizationModule_ProvideLocalizationRepositoryFactory create(
      LocalizationModule module, Provider<GuDownloadTranslationsManager> managerProvider,
      Provider<LanguageRepository> languageRepositoryProvider, Provider<Context> contextProvider) {
    return new LocalizationModule_ProvideLocalizationRepositoryFactory(module, managerProvider, languageRepositoryProvider, contextProvider);
  }

  public static LocalizationRepository provideLocalizationRepository(LocalizationModule instance,
      GuDownloadTranslationsManager manager, LanguageRepository languageRepository,
      Context context) {
    // checkNotNullFromProvides makes a null repository from the module fail immediately with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalizationRepository(manager, languageRepository, context));
  }
}
