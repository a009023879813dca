/*
 * Builds the HealthCheckComponentConfig from three preference stores. get() resolves the network,
 * profile and analytics preferences, in that order, and passes them to the module's provide
 * method. The static helper throws rather than return null. The config it returns is what the API
 * service, storage, uploader and reporter factories in this package each ask for from their own
 * config provider.
 */
package ru.obvera.healthcheck.di;

import ru.ixberix.migrant.data.prefs.AnalyticPrefs;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;

public final class HealthCheckModule_ProvideHealthCheckComponent$migrantFactory implements Factory<HealthCheckComponentConfig> {
  private final HealthCheckModule module;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<AnalyticPrefs> analyticPrefsProvider;

  public HealthCheckModule_ProvideHealthCheckComponent$migrantFactory(HealthCheckModule module, Provider<NetworkPrefs> networkPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider, Provider<AnalyticPrefs> analyticPrefsProvider) {
    this.module = module;
    this.networkPrefsProvider = networkPrefsProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.analyticPrefsProvider = analyticPrefsProvider;
  }

  @Override
  public HealthCheckComponentConfig get() {
    // Each provider is resolved on every call, so whether the same preference objects come back is
    // decided by their own bindings, not by this factory.
    return provideHealthCheckComponent$migrant(module, networkPrefsProvider.get(), profilePrefsProvider.get(), analyticPrefsProvider.get());
  }

  public static HealthCheckModule_ProvideHealthCheckComponent$migrantFactory create(HealthCheckModule module, Provider<NetworkPrefs> networkPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider, Provider<AnalyticPrefs> analyticPrefsProvider) {
    return new HealthCheckModule_ProvideHealthCheckComponent$migrantFactory(module, networkPrefsProvider, profilePrefsProvider, analyticPrefsProvider);
  }

  public static HealthCheckComponentConfig provideHealthCheckComponent$migrant(HealthCheckModule instance, NetworkPrefs networkPrefs, ProfilePrefs profilePrefs, AnalyticPrefs analyticPrefs) {
    // A null from the module is turned into an exception here, so callers of get() can rely on a
    // non-null config.
    return Preconditions.checkNotNullFromProvides(instance.provideHealthCheckComponent$migrant(networkPrefs, profilePrefs, analyticPrefs));
  }
}
