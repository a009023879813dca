/*
 * Provides an OkHttpClient for biometria traffic by passing an OkHttpClient.Builder, a
 * SessionAuthenticator, a Session, NetworkPrefs and AuthPrefs to
 * BiometriaModule.Companion.provideEpguBiometriaOkHttpClientBuilder. Although the method name
 * mentions a builder, the bound type is the built OkHttpClient, and any building happens inside
 * the module method. The five providers are stored at creation and resolved together in get, in
 * the order the parameters are declared.
 */
package ru.ixberix.migrant.feature.biometria.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.ixberix.migrant.core.network.session.SessionAuthenticator;
import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class BiometriaModule_Companion_ProvideEpguBiometriaOkHttpClientBuilderFactory implements Factory<OkHttpClient> {
  /**
   * Source of the OkHttpClient.Builder the module method turns into the returned client.
   */
  private final Provider<OkHttpClient.Builder> okhttpBuilderProvider;

  /**
   * Paired with sessionProvider and authPrefsProvider as the session-related inputs of the client.
   */
  private final Provider<SessionAuthenticator> sessionAuthenticatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public BiometriaModule_Companion_ProvideEpguBiometriaOkHttpClientBuilderFactory(
      Provider<OkHttpClient.Builder> okhttpBuilderProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider,
      Provider<Session> sessionProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    this.okhttpBuilderProvider = okhttpBuilderProvider;
    this.sessionAuthenticatorProvider = sessionAuthenticatorProvider;
    this.sessionProvider = sessionProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves all five inputs afresh on each call and forwards them positionally, so their order
    // here must match the helper's parameter list.
    return provideEpguBiometriaOkHttpClientBuilder(okhttpBuilderProvider.get(), sessionAuthenticatorProvider.get(), sessionProvider.get(), networkPrefsProvider.get(), authPrefsProvider.get());
  }

  public static BiometriaModule_Companion_ProvideEpguBiometriaOkHttpClientBuilderFactory create(
      Provider<OkHttpClient.Builder> okhttpBuilderProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider,
      Provider<Session> sessionProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    return new BiometriaModule_Companion_ProvideEpguBiometriaOkHttpClientBuilderFactory(okhttpBuilderProvider, sessionAuthenticatorProvider, sessionProvider, networkPrefsProvider, authPrefsProvider);
  }

  public static OkHttpClient provideEpguBiometriaOkHttpClientBuilder(
      OkHttpClient.Builder okhttpBuilder,
      SessionAuthenticator sessionAuthenticator, Session session, NetworkPrefs networkPrefs,
      AuthPrefs authPrefs) {
    // A null client from the module method becomes a NullPointerException here rather than a
    // failure later inside Retrofit.
    return Preconditions.checkNotNullFromProvides(BiometriaModule.Companion.provideEpguBiometriaOkHttpClientBuilder(okhttpBuilder, sessionAuthenticator, session, networkPrefs, authPrefs));
  }
}
