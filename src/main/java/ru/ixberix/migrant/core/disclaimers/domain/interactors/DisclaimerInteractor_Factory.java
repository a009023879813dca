/*
 * Builds DisclaimerInteractor objects for Dagger from six Provider handles stored at construction.
 * Each get() call pulls one value from every provider and passes the six results to newInstance,
 * which calls the DisclaimerInteractor constructor. The static create method only wraps the
 * constructor. newInstance can also be called directly when the dependencies are already in hand.
 * The factory holds no interactor itself, so every get() returns a new DisclaimerInteractor.
 * Whether the dependencies inside it are shared or fresh is decided only by the providers passed
 * in.
 */
package ru.ixberix.migrant.core.disclaimers.domain.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.disclaimers.data.inmemory.DisclaimersInMemoryStorage;
import ru.ixberix.migrant.core.disclaimers.domain.usecase.LoadRemoteDisclaimersUseCase;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.CorePrefs;
import ru.ixberix.migrant.platform.AppEnvironmentInfo;
import ru.obvera.analytics.AnalyticsManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DisclaimerInteractor_Factory implements Factory<DisclaimerInteractor> {
  // Supplies the first constructor argument; the five provider fields below follow the same order
  // as the DisclaimerInteractor constructor parameters.
  private final Provider<LoadRemoteDisclaimersUseCase> loadRemoteDisclaimersUseCaseProvider;

  private final Provider<AppEnvironmentInfo> appInfoProvider;

  private final Provider<CorePrefs> corePrefsProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<DisclaimersInMemoryStorage> storageProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public DisclaimerInteractor_Factory(
      Provider<LoadRemoteDisclaimersUseCase> loadRemoteDisclaimersUseCaseProvider,
      Provider<AppEnvironmentInfo> appInfoProvider, Provider<CorePrefs> corePrefsProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<DisclaimersInMemoryStorage> storageProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.loadRemoteDisclaimersUseCaseProvider = loadRemoteDisclaimersUseCaseProvider;
    this.appInfoProvider = appInfoProvider;
    this.corePrefsProvider = corePrefsProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.storageProvider = storageProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public DisclaimerInteractor get() {
    // Providers are asked left to right on every call, so an exception from any provider stops the
    // call before the interactor is created.
    return newInstance(loadRemoteDisclaimersUseCaseProvider.get(), appInfoProvider.get(), corePrefsProvider.get(), authPrefsProvider.get(), storageProvider.get(), analyticsManagerProvider.get());
  }

  // Returns a new factory on each call; nothing is cached between calls.
  public static DisclaimerInteractor_Factory create(
      Provider<LoadRemoteDisclaimersUseCase> loadRemoteDisclaimersUseCaseProvider,
      Provider<AppEnvironmentInfo> appInfoProvider, Provider<CorePrefs> corePrefsProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<DisclaimersInMemoryStorage> storageProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new DisclaimerInteractor_Factory(loadRemoteDisclaimersUseCaseProvider, appInfoProvider, corePrefsProvider, authPrefsProvider, storageProvider, analyticsManagerProvider);
  }

  // Parameter order mirrors the DisclaimerInteractor constructor, and get() relies on that order
  // when forwarding provider values.
  public static DisclaimerInteractor newInstance(
      LoadRemoteDisclaimersUseCase loadRemoteDisclaimersUseCase, AppEnvironmentInfo appInfo,
      CorePrefs corePrefs, AuthPrefs authPrefs, DisclaimersInMemoryStorage storage,
      AnalyticsManager analyticsManager) {
    return new DisclaimerInteractor(loadRemoteDisclaimersUseCase, appInfo, corePrefs, authPrefs, storage, analyticsManager);
  }
}
