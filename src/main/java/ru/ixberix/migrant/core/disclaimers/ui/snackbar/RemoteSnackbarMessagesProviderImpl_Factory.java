/*
 * Builds RemoteSnackbarMessagesProviderImpl objects for Dagger by taking a disclaimer interactor,
 * an analytics manager and auth prefs from three providers and passing them to the constructor.
 * The providers are stored when the factory is created and read only when get() runs, so no
 * dependency is resolved while the graph is being wired.
 */
package ru.ixberix.migrant.core.disclaimers.ui.snackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.disclaimers.domain.interactors.DisclaimerInteractor;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.obvera.analytics.AnalyticsManager;

public final class RemoteSnackbarMessagesProviderImpl_Factory implements Factory<RemoteSnackbarMessagesProviderImpl> {
  private final Provider<DisclaimerInteractor> interactorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public RemoteSnackbarMessagesProviderImpl_Factory(Provider<DisclaimerInteractor> interactorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<AuthPrefs> authPrefsProvider) {
    this.interactorProvider = interactorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public RemoteSnackbarMessagesProviderImpl get() {
    // Each call asks all three providers again, left to right, and builds a new object, because
    // this class caches no instance.
    return newInstance(interactorProvider.get(), analyticsManagerProvider.get(), authPrefsProvider.get());
  }

  public static RemoteSnackbarMessagesProviderImpl_Factory create(
      Provider<DisclaimerInteractor> interactorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<AuthPrefs> authPrefsProvider) {
    return new RemoteSnackbarMessagesProviderImpl_Factory(
        interactorProvider, analyticsManagerProvider, authPrefsProvider);
  }

  /**
   * Lets callers that already hold the dependencies skip the providers. get() also goes through
   * it, so construction happens in one place.
   */
  public static RemoteSnackbarMessagesProviderImpl newInstance(DisclaimerInteractor interactor,
      AnalyticsManager analyticsManager, AuthPrefs authPrefs) {
    return new RemoteSnackbarMessagesProviderImpl(interactor, analyticsManager, authPrefs);
  }
}
