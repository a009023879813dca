/*
 * Wraps LocalizationModule.provideLanguageRepository as a Dagger Factory, so a LanguageRepository
 * is built from SharedPreferences only when get() is called.
 */
package ru.ixberix.migrant.core.localization.dagger;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;

public final class LocalizationModule_ProvideLanguageRepositoryFactory implements Factory<LanguageRepository> {
  private final LocalizationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LocalizationModule_ProvideLanguageRepositoryFactory(LocalizationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LanguageRepository get() {
    // The SharedPreferences object is taken from its provider on every call, and the module method
    // runs each time, because this class stores no result.
    return provideLanguageRepository(module, sharedPreferencesProvider.get());
  }

  public static LocalizationModule_ProvideLanguageRepositoryFactory create(
      LocalizationModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LocalizationModule_ProvideLanguageRepositoryFactory(module, sharedPreferencesProvider);
  }

  public static LanguageRepository provideLanguageRepository(LocalizationModule instance,
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideLanguageRepository(sharedPreferences));
  }
}
