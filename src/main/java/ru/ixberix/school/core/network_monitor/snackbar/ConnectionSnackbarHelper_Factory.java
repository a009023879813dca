/*
 * Builds a ConnectionSnackbarHelper by calling its constructor directly, with a NetworkMonitor and
 * a CoroutineScope taken from providers. get fetches both values each time it is called.
 * newInstance is static, so callers that already hold the values can skip the providers.
 */
package ru.ixberix.school.core.network_monitor.snackbar;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.ixberix.school.core.network_monitor.NetworkMonitor;

public final class ConnectionSnackbarHelper_Factory implements Factory<ConnectionSnackbarHelper> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public ConnectionSnackbarHelper_Factory(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ConnectionSnackbarHelper get() {
    // Arguments are evaluated left to right, so the monitor provider is queried before the scope
    // provider.
    return newInstance(networkMonitorProvider.get(), coroutineScopeProvider.get());
  }

  public static ConnectionSnackbarHelper_Factory create(
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ConnectionSnackbarHelper_Factory(networkMonitorProvider, coroutineScopeProvider);
  }

  public static ConnectionSnackbarHelper newInstance(NetworkMonitor networkMonitor,
      CoroutineScope coroutineScope) {
    // No null check is done here. The constructor receives whatever the providers returned.
    return new ConnectionSnackbarHelper(networkMonitor, coroutineScope);
  }
}
