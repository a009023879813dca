/*
 * Builds a ToggleScopeFactory from eight dependencies: three preference stores, a cache storage
 * manager, an OkHttp certificate pinner, an HTTP response logger, a user-agent interceptor and app
 * environment info. The constructor and create only store the module and the providers. Nothing is
 * resolved until get runs, which pulls every provider once and passes the values to the module's
 * provideToggleScopeFactory. The authorization, unauthorized and user scope providers take their
 * ToggleScopeFactory through a provider of this type.
 */
package ru.obvera.toggle.scopes.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.CertificatePinner;
import ru.ixberix.migrant.core.network.interceptor.UserAgentInterceptor;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.platform.AppEnvironmentInfo;
import ru.obvera.cache.CacheStorageManager;
import ru.obvera.healthcheck.api.HttpResponseLogger;
import ru.obvera.toggle.engine.ToggleScopeFactory;

public final class ToggleScopesModule_ProvideToggleScopeFactoryFactory implements Factory<ToggleScopeFactory> {
  private final ToggleScopesModule module;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<CacheStorageManager> cacheStorageManagerProvider;

  private final Provider<CertificatePinner> certificatePinnerProvider;

  private final Provider<HttpResponseLogger> httpResponseLoggerProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<AppEnvironmentInfo> appEnvironmentInfoProvider;

  /**
   * The parameter order matches create and the static provide method. Every dependency has its own
   * type, so swapping two of them fails to compile instead of mixing them up.
   */
  public ToggleScopesModule_ProvideToggleScopeFactoryFactory(ToggleScopesModule module, Provider<AuthPrefs> authPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider, Provider<NetworkPrefs> networkPrefsProvider, Provider<CacheStorageManager> cacheStorageManagerProvider, Provider<CertificatePinner> certificatePinnerProvider, Provider<HttpResponseLogger> httpResponseLoggerProvider, Provider<UserAgentInterceptor> userAgentInterceptorProvider, Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
    this.module = module;
    this.authPrefsProvider = authPrefsProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.cacheStorageManagerProvider = cacheStorageManagerProvider;
    this.certificatePinnerProvider = certificatePinnerProvider;
    this.httpResponseLoggerProvider = httpResponseLoggerProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.appEnvironmentInfoProvider = appEnvironmentInfoProvider;
  }

  @Override
  public ToggleScopeFactory get() {
    // The providers are resolved left to right on every call, so a provider that throws stops
    // creation before the module is reached. Each call builds a new factory.
    return provideToggleScopeFactory(module, authPrefsProvider.get(), profilePrefsProvider.get(), networkPrefsProvider.get(), cacheStorageManagerProvider.get(), certificatePinnerProvider.get(), httpResponseLoggerProvider.get(), userAgentInterceptorProvider.get(), appEnvironmentInfoProvider.get());
  }

  /**
   * This only wraps the providers and does no lookups, so it is cheap to call while the graph is
   * being wired.
   */
  public static ToggleScopesModule_ProvideToggleScopeFactoryFactory create(ToggleScopesModule module, Provider<AuthPrefs> authPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider, Provider<NetworkPrefs> networkPrefsProvider, Provider<CacheStorageManager> cacheStorageManagerProvider, Provider<CertificatePinner> certificatePinnerProvider, Provider<HttpResponseLogger> httpResponseLoggerProvider, Provider<UserAgentInterceptor> userAgentInterceptorProvider, Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
    return new ToggleScopesModule_ProvideToggleScopeFactoryFactory(module, authPrefsProvider, profilePrefsProvider, networkPrefsProvider, cacheStorageManagerProvider, certificatePinnerProvider, httpResponseLoggerProvider, userAgentInterceptorProvider, appEnvironmentInfoProvider);
  }

  public static ToggleScopeFactory provideToggleScopeFactory(ToggleScopesModule instance, AuthPrefs authPrefs, ProfilePrefs profilePrefs, NetworkPrefs networkPrefs, CacheStorageManager cacheStorageManager, CertificatePinner certificatePinner, HttpResponseLogger httpResponseLogger, UserAgentInterceptor userAgentInterceptor, AppEnvironmentInfo appEnvironmentInfo) {
    // Throws if the module returns null, so callers of get never receive a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideToggleScopeFactory(authPrefs, profilePrefs, networkPrefs, cacheStorageManager, certificatePinner, httpResponseLogger, userAgentInterceptor, appEnvironmentInfo));
  }
}
