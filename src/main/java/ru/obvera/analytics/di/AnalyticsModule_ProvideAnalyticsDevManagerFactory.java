/*
 * Supplies an AnalyticsDevManager by passing a DevPrefs from its provider to the module's
 * provideAnalyticsDevManager method. The static helper makes the call and rejects a null result.
 */
package ru.obvera.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.obvera.analytics.dev.AnalyticsDevManager;

public final class AnalyticsModule_ProvideAnalyticsDevManagerFactory implements Factory<AnalyticsDevManager> {
  private final AnalyticsModule module;

  private final Provider<DevPrefs> devPrefsProvider;

  public AnalyticsModule_ProvideAnalyticsDevManagerFactory(AnalyticsModule module,
      Provider<DevPrefs> devPrefsProvider) {
    this.module = module;
    this.devPrefsProvider = devPrefsProvider;
  }

  @Override
  public AnalyticsDevManager get() {
    // A DevPrefs is requested on every get, and the module builds a new result each time this
    // factory is used directly.
    return provideAnalyticsDevManager(module, devPrefsProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsDevManagerFactory create(AnalyticsModule module,
      Provider<DevPrefs> devPrefsProvider) {
    return new AnalyticsModule_ProvideAnalyticsDevManagerFactory(module, devPrefsProvider);
  }

  public static AnalyticsDevManager provideAnalyticsDevManager(AnalyticsModule instance,
      DevPrefs devPrefs) {
    // A null from the module method raises an exception here, not later at the use site.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsDevManager(devPrefs));
  }
}
