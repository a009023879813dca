/*
 * Provides an OkHttpClient for crypto-enabled biometria traffic by handing an
 * OkHttpClient.Builder, a SessionAuthenticator, a Session, NetworkPrefs, AuthPrefs and a
 * CryptoOkHttpClientInitializer to
 * BiometriaModule.Companion.provideEpguBiometriaCryptoOkHttpClientBuilder. Despite the Builder in
 * its name, the binding yields a finished OkHttpClient, and this factory never calls build itself.
 * The construction is left entirely to the module method. Each of the six inputs is kept as a
 * provider and resolved only when get runs, in the same order as the parameter list. This makes it
 * the crypto counterpart of the plain biometria OkHttpClient factory, which takes the same inputs
 * except the initializer.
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
import ru.ixberix.migrant.trust_crypto_base.network.CryptoOkHttpClientInitializer;

public final class BiometriaModule_Companion_ProvideEpguBiometriaCryptoOkHttpClientBuilderFactory implements Factory<OkHttpClient> {
  /**
   * Supplies the OkHttpClient.Builder the module method starts from. Whether each call gets a
   * fresh builder depends on how this provider is bound.
   */
  private final Provider<OkHttpClient.Builder> okhttpBuilderProvider;

  private final Provider<SessionAuthenticator> sessionAuthenticatorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  /**
   * The only input that the non-crypto OkHttpClient factory does not take.
   */
  private final Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider;

  public BiometriaModule_Companion_ProvideEpguBiometriaCryptoOkHttpClientBuilderFactory(
      Provider<OkHttpClient.Builder> okhttpBuilderProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider,
      Provider<Session> sessionProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider) {
    this.okhttpBuilderProvider = okhttpBuilderProvider;
    this.sessionAuthenticatorProvider = sessionAuthenticatorProvider;
    this.sessionProvider = sessionProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.cryptoOkHttpClientInitializerProvider = cryptoOkHttpClientInitializerProvider;
  }

  @Override
  public OkHttpClient get() {
    // All six providers are resolved on every call, builder first and crypto initializer last, so
    // each call can produce a separate client.
    return provideEpguBiometriaCryptoOkHttpClientBuilder(okhttpBuilderProvider.get(), sessionAuthenticatorProvider.get(), sessionProvider.get(), networkPrefsProvider.get(), authPrefsProvider.get(), cryptoOkHttpClientInitializerProvider.get());
  }

  public static BiometriaModule_Companion_ProvideEpguBiometriaCryptoOkHttpClientBuilderFactory create(
      Provider<OkHttpClient.Builder> okhttpBuilderProvider,
      Provider<SessionAuthenticator> sessionAuthenticatorProvider,
      Provider<Session> sessionProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider) {
    return new BiometriaModule_Companion_ProvideEpguBiometriaCryptoOkHttpClientBuilderFactory(okhttpBuilderProvider, sessionAuthenticatorProvider, sessionProvider, networkPrefsProvider, authPrefsProvider, cryptoOkHttpClientInitializerProvider);
  }

  public static OkHttpClient provideEpguBiometriaCryptoOkHttpClientBuilder(
      OkHttpClient.Builder okhttpBuilder,
      SessionAuthenticator sessionAuthenticator, Session session, NetworkPrefs networkPrefs,
      AuthPrefs authPrefs, CryptoOkHttpClientInitializer cryptoOkHttpClientInitializer) {
    // Rejects a null client with a NullPointerException, so the Retrofit factories that take an
    // OkHttpClient never receive null.
    return Preconditions.checkNotNullFromProvides(BiometriaModule.Companion.provideEpguBiometriaCryptoOkHttpClientBuilder(okhttpBuilder, sessionAuthenticator, session, networkPrefs, authPrefs, cryptoOkHttpClientInitializer));
  }
}
