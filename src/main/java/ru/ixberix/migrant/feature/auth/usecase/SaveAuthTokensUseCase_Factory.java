/*
 * Supplies SaveAuthTokensUseCase instances to Dagger, combining an AuthCoreRepository, AuthPrefs,
 * an analytics manager and a coroutine dispatcher. create() or the constructor captures the four
 * providers. Each get() call resolves every provider and hands the results to newInstance, the
 * only place the use case is constructed.
 */
package ru.ixberix.migrant.feature.auth.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.auth.repository.AuthCoreRepository;
import ru.obvera.analytics.AnalyticsManager;

public final class SaveAuthTokensUseCase_Factory implements Factory<SaveAuthTokensUseCase> {
  /**
   * Typed as AuthCoreRepository, unlike the AuthRepository used by the login URL use cases, so the
   * graph needs a separate binding for this type.
   */
  private final Provider<AuthCoreRepository> repositoryProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SaveAuthTokensUseCase_Factory(Provider<AuthCoreRepository> repositoryProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SaveAuthTokensUseCase get() {
    // Nothing is cached: two get() calls yield two distinct use case objects, even when every
    // provider returns the same dependencies.
    return newInstance(repositoryProvider.get(), authPrefsProvider.get(), analyticsManagerProvider.get(), dispatcherProvider.get());
  }

  public static SaveAuthTokensUseCase_Factory create(
      Provider<AuthCoreRepository> repositoryProvider, Provider<AuthPrefs> authPrefsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SaveAuthTokensUseCase_Factory(repositoryProvider, authPrefsProvider, analyticsManagerProvider, dispatcherProvider);
  }

  public static SaveAuthTokensUseCase newInstance(AuthCoreRepository repository,
      AuthPrefs authPrefs, AnalyticsManager analyticsManager, CoroutineDispatcher dispatcher) {
    return new SaveAuthTokensUseCase(repository, authPrefs, analyticsManager, dispatcher);
  }
}
