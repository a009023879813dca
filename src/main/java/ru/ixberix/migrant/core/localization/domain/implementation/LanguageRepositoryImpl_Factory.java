/*
 * Supplies LanguageRepositoryImpl instances built from a SharedPreferences provider; get()
 * resolves the preferences on each call and hands them to newInstance, so every get() returns a
 * new repository.
 */
package ru.ixberix.migrant.core.localization.domain.implementation;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageRepositoryImpl_Factory implements Factory<LanguageRepositoryImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LanguageRepositoryImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LanguageRepositoryImpl get() {
    // The preferences are fetched here rather than in the constructor, so the provider is not
    // touched until the first get().
    return newInstance(preferencesProvider.get());
  }

  public static LanguageRepositoryImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new LanguageRepositoryImpl_Factory(preferencesProvider);
  }

  public static LanguageRepositoryImpl newInstance(SharedPreferences preferences) {
    return new LanguageRepositoryImpl(preferences);
  }
}
