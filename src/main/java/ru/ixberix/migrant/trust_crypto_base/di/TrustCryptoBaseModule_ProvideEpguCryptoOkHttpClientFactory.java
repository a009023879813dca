/*
 * Supplies an OkHttpClient that the module derives from another OkHttpClient and a
 * CryptoOkHttpClientInitializer, passing both to provideEpguCryptoOkHttpClient. Input and output
 * share the type OkHttpClient. The input provider must therefore point at a different binding than
 * the one this factory serves, or each get would call back into itself.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.ixberix.migrant.trust_crypto_base.network.CryptoOkHttpClientInitializer;

public final class TrustCryptoBaseModule_ProvideEpguCryptoOkHttpClientFactory implements Factory<OkHttpClient> {
  private final TrustCryptoBaseModule module;

  /**
   * Source client that the module receives as epguClient. It is fetched before the initializer on
   * each get.
   */
  private final Provider<OkHttpClient> epguClientProvider;

  private final Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider;

  public TrustCryptoBaseModule_ProvideEpguCryptoOkHttpClientFactory(TrustCryptoBaseModule module,
      Provider<OkHttpClient> epguClientProvider,
      Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider) {
    this.module = module;
    this.epguClientProvider = epguClientProvider;
    this.cryptoOkHttpClientInitializerProvider = cryptoOkHttpClientInitializerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are asked on every call. If the client provider throws, the initializer is
    // never requested.
    return provideEpguCryptoOkHttpClient(module, epguClientProvider.get(), cryptoOkHttpClientInitializerProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideEpguCryptoOkHttpClientFactory create(
      TrustCryptoBaseModule module, Provider<OkHttpClient> epguClientProvider,
      Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider) {
    return new TrustCryptoBaseModule_ProvideEpguCryptoOkHttpClientFactory(module, epguClientProvider, cryptoOkHttpClientInitializerProvider);
  }

  public static OkHttpClient provideEpguCryptoOkHttpClient(TrustCryptoBaseModule instance,
      OkHttpClient epguClient,
      CryptoOkHttpClientInitializer cryptoOkHttpClientInitializer) {
    // A null client from the module is rejected with a NullPointerException rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.provideEpguCryptoOkHttpClient(epguClient, cryptoOkHttpClientInitializer));
  }
}
