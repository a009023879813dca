/*
 * Builds LocalizationRepositoryImpl from an Android Context, a GuDownloadTranslationsManager and a
 * LanguageRepository. A component calls create() once with the three providers. Each later get()
 * resolves them and passes the values to newInstance, which constructs a new repository every
 * time.
 */
package ru.ixberix.migrant.core.localization.domain.implementation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.gutranslationslibrary.manager.GuDownloadTranslationsManager;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;

public final class LocalizationRepositoryImpl_Factory implements Factory<LocalizationRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<GuDownloadTranslationsManager> managerProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  public LocalizationRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<GuDownloadTranslationsManager> managerProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public LocalizationRepositoryImpl get() {
    // Resolution happens per call in constructor order, so a provider that throws surfaces its
    // exception from get() and no repository is built.
    return newInstance(contextProvider.get(), managerProvider.get(), languageRepositoryProvider.get());
  }

  public static LocalizationRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<GuDownloadTranslationsManager> managerProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new LocalizationRepositoryImpl_Factory(contextProvider, managerProvider, languageRepositoryProvider);
  }

  public static LocalizationRepositoryImpl newInstance(Context context,
      GuDownloadTranslationsManager manager, LanguageRepository languageRepository) {
    return new LocalizationRepositoryImpl(context, manager, languageRepository);
  }
}
