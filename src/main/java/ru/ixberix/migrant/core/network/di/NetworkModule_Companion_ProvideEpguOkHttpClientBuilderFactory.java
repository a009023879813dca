/*
 * Creates an OkHttpClient from an OkHttpClient.Builder, a SessionAuthenticator, the Session and
 * NetworkPrefs via NetworkModule.Companion.provideEpguOkHttpClientBuilder. It takes the same four
 * dependency types as the Disclaimers Epgu client factory and differs only in the module method it
 * calls. Values are obtained lazily in get(), and the result is null-checked.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.ixberix.migrant.core.network.session.SessionAuthenticator;
import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class NetworkModule_Companion_ProvideEpguOkHttpClientBuilderFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> okhttpBuilderProvider;

  private final Provider<SessionAuthenticator> sessionAuthenticatorProvider;

  /**
   * The Session is taken through a provider and read on each get(), so a client built later sees
   * whatever Session the binding yields at that time.
   */
  private final Provider<Session> sessionProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  public NetworkModule_Companion_ProvideEpguOkHttpClientBuilderFactory(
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
    // All four providers are queried again on every call, in argument order.
    return provideEpguOkHttpClientBuilder(okhttpBuilderProvider.get(), sessionAuthenticatorProvider.get(), sessionProvider.get(), networkPrefsProvider.get());
  }

  public static NetworkModule_Companion_ProvideEpguOkHttpClientBuilderFactory create(
      Provider<OkHttpClient.Builder> okhttpBuilderProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider,
      Provider<Session> sessionProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    return new NetworkModule_Companion_ProvideEpguOkHttpClientBuilderFactory(okhttpBuilderProvider, sessionAuthenticatorProvider, sessionProvider, networkPrefsProvider);
  }

  public static OkHttpClient provideEpguOkHttpClientBuilder(OkHttpClient.Builder okhttpBuilder,
      SessionAuthenticator sessionAuthenticator, Session session, NetworkPrefs networkPrefs) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideEpguOkHttpClientBuilder(okhttpBuilder, sessionAuthenticator, session, networkPrefs));
  }
}
