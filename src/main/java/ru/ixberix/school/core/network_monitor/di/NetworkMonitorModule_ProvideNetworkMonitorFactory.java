/*
 * Creates a NetworkMonitor for the dependency graph. Each get call fetches a Context and
 * NetworkPrefs from its providers and passes them to the module's provideNetworkMonitor method.
 * The static helper does the real work and stops a null result before it reaches callers.
 */
package ru.ixberix.school.core.network_monitor.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.school.core.network_monitor.NetworkMonitor;

public final class NetworkMonitorModule_ProvideNetworkMonitorFactory implements Factory<NetworkMonitor> {
  /**
   * The module instance is fixed for the life of the factory, and its provideNetworkMonitor method
   * is called on every get.
   */
  private final NetworkMonitorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  public NetworkMonitorModule_ProvideNetworkMonitorFactory(NetworkMonitorModule module,
      Provider<Context> contextProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkPrefsProvider = networkPrefsProvider;
  }

  @Override
  public NetworkMonitor get() {
    // Both providers are queried again on every call, so any reuse of instances comes from the
    // providers, not from this factory.
    return provideNetworkMonitor(module, contextProvider.get(), networkPrefsProvider.get());
  }

  public static NetworkMonitorModule_ProvideNetworkMonitorFactory create(NetworkMonitorModule module,
      Provider<Context> contextProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    return new NetworkMonitorModule_ProvideNetworkMonitorFactory(module, contextProvider, networkPrefsProvider);
  }

  public static NetworkMonitor provideNetworkMonitor(NetworkMonitorModule instance,
      Context context, NetworkPrefs networkPrefs) {
    // checkNotNullFromProvides throws at once if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkMonitor(context, networkPrefs));
  }
}
