/*
 * Builds SnackbarObserver instances for Dagger from two providers, one for an AnalyticsDevManager
 * and one for a snackbar queue of SnackbarConfig<Snackbar> items. create wraps the providers once.
 * Each get call then pulls a value from both providers and passes them to newInstance, which calls
 * the constructor.
 */
package ru.ixberix.migrant.core.common.snackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obvera.analytics.dev.AnalyticsDevManager;
import ru.obvera.uikit.view.control.snackbar.Snackbar;
import ru.obvera.uikit.view.control.snackbar.SnackbarConfig;
import ru.obvera.uikit.view.control.snackbar.SnackbarQueueInterface;

public final class SnackbarObserver_Factory implements Factory<SnackbarObserver> {
  private final Provider<AnalyticsDevManager> analyticsDevManagerProvider;

  private final Provider<SnackbarQueueInterface<SnackbarConfig<Snackbar>>> snackBarQueueProvider;

  public SnackbarObserver_Factory(Provider<AnalyticsDevManager> analyticsDevManagerProvider,
      Provider<SnackbarQueueInterface<SnackbarConfig<Snackbar>>> snackBarQueueProvider) {
    this.analyticsDevManagerProvider = analyticsDevManagerProvider;
    this.snackBarQueueProvider = snackBarQueueProvider;
  }

  @Override
  public SnackbarObserver get() {
    // Providers are read in constructor-argument order, analytics first and then the queue, and a
    // new SnackbarObserver is built on every call.
    return newInstance(analyticsDevManagerProvider.get(), snackBarQueueProvider.get());
  }

  public static SnackbarObserver_Factory create(
      Provider<AnalyticsDevManager> analyticsDevManagerProvider,
      Provider<SnackbarQueueInterface<SnackbarConfig<Snackbar>>> snackBarQueueProvider) {
    return new SnackbarObserver_Factory(analyticsDevManagerProvider, snackBarQueueProvider);
  }

  /**
   * Static path for callers that already hold both dependencies and need no providers.
   */
  public static SnackbarObserver newInstance(AnalyticsDevManager analyticsDevManager,
      SnackbarQueueInterface<SnackbarConfig<Snackbar>> snackBarQueue) {
    return new SnackbarObserver(analyticsDevManager, snackBarQueue);
  }
}
