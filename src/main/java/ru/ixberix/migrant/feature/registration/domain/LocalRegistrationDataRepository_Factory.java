/*
 * Supplies LocalRegistrationDataRepository objects for Dagger from a coroutine dispatcher and
 * CorePrefs. get resolves both providers and passes them to newInstance, which calls the
 * constructor.
 */
package ru.ixberix.migrant.feature.registration.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.CorePrefs;

public final class LocalRegistrationDataRepository_Factory implements Factory<LocalRegistrationDataRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CorePrefs> corePrefsProvider;

  public LocalRegistrationDataRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CorePrefs> corePrefsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.corePrefsProvider = corePrefsProvider;
  }

  @Override
  public LocalRegistrationDataRepository get() {
    // The dispatcher is resolved before the prefs, and each call returns a separate repository
    // built from the current provider values.
    return newInstance(dispatcherProvider.get(), corePrefsProvider.get());
  }

  public static LocalRegistrationDataRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<CorePrefs> corePrefsProvider) {
    return new LocalRegistrationDataRepository_Factory(dispatcherProvider, corePrefsProvider);
  }

  /**
   * Builds the repository directly from values that are already resolved.
   */
  public static LocalRegistrationDataRepository newInstance(CoroutineDispatcher dispatcher,
      CorePrefs corePrefs) {
    return new LocalRegistrationDataRepository(dispatcher, corePrefs);
  }
}
