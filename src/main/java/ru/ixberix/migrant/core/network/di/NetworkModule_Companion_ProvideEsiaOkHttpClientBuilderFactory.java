/*
 * Builds an OkHttpClient from an OkHttpClient.Builder, a SessionAuthenticator and the Session by
 * calling NetworkModule.Companion.provideEsiaOkHttpClientBuilder. Among the client factories here
 * it is the only one that takes a SessionAuthenticator but no NetworkPrefs. Providers are resolved
 * lazily in get(), and the result is null-checked.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.ixberix.migrant.core.network.session.SessionAuthenticator;
import ru.ixberix.migrant.data.auth.Session;

public final class NetworkModule_Companion_ProvideEsiaOkHttpClientBuilderFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> okhttpBuilderProvider;

  /**
   * SessionAuthenticator and Session come from separate providers and are fetched together on each
   * get(), so both reflect their bindings at the moment of that call.
   */
  private final Provider<SessionAuthenticator> sessionAuthenticatorProvider;

  private final Provider<Session> sessionProvider;

  public NetworkModule_Companion_ProvideEsiaOkHttpClientBuilderFactory(
      Provider<OkHttpClient.Builder> okhttpBuilderProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider,
      Provider<Session> sessionProvider) {
    this.okhttpBuilderProvider = okhttpBuilderProvider;
    this.sessionAuthenticatorProvider = sessionAuthenticatorProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OkHttpClient get() {
    // The three providers are resolved in argument order, and no result is stored.
    return provideEsiaOkHttpClientBuilder(okhttpBuilderProvider.get(), sessionAuthenticatorProvider.get(), sessionProvider.get());
  }

  public static NetworkModule_Companion_ProvideEsiaOkHttpClientBuilderFactory create(
      Provider<OkHttpClient.Builder> okhttpBuilderProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider,
      Provider<Session> sessionProvider) {
    return new NetworkModule_Companion_ProvideEsiaOkHttpClientBuilderFactory(okhttpBuilderProvider, sessionAuthenticatorProvider, sessionProvider);
  }

  public static OkHttpClient provideEsiaOkHttpClientBuilder(OkHttpClient.Builder okhttpBuilder,
      SessionAuthenticator sessionAuthenticator, Session session) {
    // A null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideEsiaOkHttpClientBuilder(okhttpBuilder, sessionAuthenticator, session));
  }
}
