/*
 * Dagger Factory for UserAgentInterceptor. It holds a provider of AuthPrefs, and on each get it
 * fetches the prefs and passes them to NetworkModule.Companion.provideUserAgentInterceptor. The
 * static provideUserAgentInterceptor is the same step without a provider, for callers that already
 * have AuthPrefs.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.network.interceptor.UserAgentInterceptor;
import ru.ixberix.migrant.data.prefs.AuthPrefs;

public final class NetworkModule_Companion_ProvideUserAgentInterceptorFactory implements Factory<UserAgentInterceptor> {
  private final Provider<AuthPrefs> authPrefsProvider;

  public NetworkModule_Companion_ProvideUserAgentInterceptorFactory(
      Provider<AuthPrefs> authPrefsProvider) {
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public UserAgentInterceptor get() {
    return provideUserAgentInterceptor(authPrefsProvider.get());
  }

  public static NetworkModule_Companion_ProvideUserAgentInterceptorFactory create(
      Provider<AuthPrefs> authPrefsProvider) {
    return new NetworkModule_Companion_ProvideUserAgentInterceptorFactory(authPrefsProvider);
  }

  public static UserAgentInterceptor provideUserAgentInterceptor(AuthPrefs authPrefs) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing interceptor
    // fails right here instead of being handed on.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideUserAgentInterceptor(authPrefs));
  }
}
