/*
 * Turns an injected OkHttpClient.Builder, a SessionAuthenticator, the Session and NetworkPrefs
 * into an OkHttpClient by delegating to
 * NetworkModule.Companion.provideDisclaimersEpguOkHttpClientBuilder. Dependencies stay behind
 * providers until get() is called, and the result passes a non-null check before it is returned.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.ixberix.migrant.core.network.session.SessionAuthenticator;
import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class NetworkModule_Companion_ProvideDisclaimersEpguOkHttpClientBuilderFactory implements Factory<OkHttpClient> {
  /**
   * The builder arrives through a provider, so whether each get() receives a fresh or shared
   * builder depends on how that binding is scoped, not on this class.
   */
  private final Provider<OkHttpClient.Builder> okhttpBuilderProvider;

  private final Provider<SessionAuthenticator> sessionAuthenticatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  public NetworkModule_Companion_ProvideDisclaimersEpguOkHttpClientBuilderFactory(
      Provider<OkHttpClient.Builder> okhttpBuilderProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider,
      Provider<Session> sessionProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    this.okhttpBuilderProvider = okhttpBuilderProvider;
    this.sessionAuthenticatorProvider = sessionAuthenticatorProvider;
    this.sessionProvider = sessionProvider;
    this.networkPrefsProvider = networkPrefsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached: every call resolves all four providers in argument order and runs the
    // module method again.
    return provideDisclaimersEpguOkHttpClientBuilder(okhttpBuilderProvider.get(), sessionAuthenticatorProvider.get(), sessionProvider.get(), networkPrefsProvider.get());
  }

  public static NetworkModule_Companion_ProvideDisclaimersEpguOkHttpClientBuilderFactory create(
      Provider<OkHttpClient.Builder> okhttpBuilderProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider,
      Provider<Session> sessionProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    return new NetworkModule_Companion_ProvideDisclaimersEpguOkHttpClientBuilderFactory(okhttpBuilderProvider, sessionAuthenticatorProvider, sessionProvider, networkPrefsProvider);
  }

  public static OkHttpClient provideDisclaimersEpguOkHttpClientBuilder(
      OkHttpClient.Builder okhttpBuilder, SessionAuthenticator sessionAuthenticator,
      Session session, NetworkPrefs networkPrefs) {
    // A null from the module method becomes a NullPointerException here rather than a null client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideDisclaimersEpguOkHttpClientBuilder(okhttpBuilder, sessionAuthenticator, session, networkPrefs));
  }
}
