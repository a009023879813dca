/*
 * Builds an AnalyticsManager from four inputs: a Context, AuthPrefs, AnalyticPrefs and an
 * AnalyticsDevManager. get pulls each one from its own provider and hands all four, in that order,
 * to the module's provideAnalyticsManager method. The static helper wraps that call with a null
 * check.
 */
package ru.obvera.analytics.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.AnalyticPrefs;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.analytics.dev.AnalyticsDevManager;

public final class AnalyticsModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<AnalyticPrefs> analyticPrefsProvider;

  /**
   * The AnalyticsDevManager is itself an injected dependency, so building the manager first
   * resolves whatever binding supplies this provider.
   */
  private final Provider<AnalyticsDevManager> analyticsDevManagerProvider;

  public AnalyticsModule_ProvideAnalyticsManagerFactory(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<AuthPrefs> authPrefsProvider,
      Provider<AnalyticPrefs> analyticPrefsProvider,
      Provider<AnalyticsDevManager> analyticsDevManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.analyticPrefsProvider = analyticPrefsProvider;
    this.analyticsDevManagerProvider = analyticsDevManagerProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: context,
    // auth prefs, analytic prefs, dev manager. A failure in an earlier provider stops the later
    // ones from being called.
    return provideAnalyticsManager(module, contextProvider.get(), authPrefsProvider.get(), analyticPrefsProvider.get(), analyticsDevManagerProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsManagerFactory create(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<AuthPrefs> authPrefsProvider,
      Provider<AnalyticPrefs> analyticPrefsProvider,
      Provider<AnalyticsDevManager> analyticsDevManagerProvider) {
    return new AnalyticsModule_ProvideAnalyticsManagerFactory(module, contextProvider, authPrefsProvider, analyticPrefsProvider, analyticsDevManagerProvider);
  }

  public static AnalyticsManager provideAnalyticsManager(AnalyticsModule instance, Context context,
      AuthPrefs authPrefs, AnalyticPrefs analyticPrefs,
      AnalyticsDevManager analyticsDevManager) {
    // checkNotNullFromProvides throws when the module returns null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsManager(context, authPrefs, analyticPrefs, analyticsDevManager));
  }
}
