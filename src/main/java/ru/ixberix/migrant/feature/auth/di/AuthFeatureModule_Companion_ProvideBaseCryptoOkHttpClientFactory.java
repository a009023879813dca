/*
 * Builds the OkHttpClient bound by AuthFeatureModule.Companion.provideBaseCryptoOkHttpClient from
 * a base OkHttpClient.Builder and a CryptoOkHttpClientInitializer. get takes one of each from its
 * providers, in that order. It passes them to the static provideBaseCryptoOkHttpClient, which
 * forwards them to the module and rejects a null result.
 */
package ru.ixberix.migrant.feature.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.ixberix.migrant.trust_crypto_base.network.CryptoOkHttpClientInitializer;

public final class AuthFeatureModule_Companion_ProvideBaseCryptoOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> baseClientBuilderProvider;

  private final Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider;

  public AuthFeatureModule_Companion_ProvideBaseCryptoOkHttpClientFactory(
      Provider<OkHttpClient.Builder> baseClientBuilderProvider,
      Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider) {
    this.baseClientBuilderProvider = baseClientBuilderProvider;
    this.cryptoOkHttpClientInitializerProvider = cryptoOkHttpClientInitializerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder provider is queried before the initializer provider, and the module method runs
    // on every call because this class stores no result.
    return provideBaseCryptoOkHttpClient(baseClientBuilderProvider.get(), cryptoOkHttpClientInitializerProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideBaseCryptoOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> baseClientBuilderProvider,
      Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider) {
    return new AuthFeatureModule_Companion_ProvideBaseCryptoOkHttpClientFactory(baseClientBuilderProvider, cryptoOkHttpClientInitializerProvider);
  }

  public static OkHttpClient provideBaseCryptoOkHttpClient(OkHttpClient.Builder baseClientBuilder,
      CryptoOkHttpClientInitializer cryptoOkHttpClientInitializer) {
    // Callers that already hold a builder and an initializer can call this directly; a null from
    // the module raises NullPointerException instead of flowing on to consumers.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideBaseCryptoOkHttpClient(baseClientBuilder, cryptoOkHttpClientInitializer));
  }
}
