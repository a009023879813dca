/*
 * Produces an OkHttpClient from another OkHttpClient and a CryptoOkHttpClientInitializer by
 * delegating to TrustCryptoBaseModule.provideEsiaGostOkHttpClient. The input client and the output
 * share the type OkHttpClient, so this class consumes one OkHttpClient binding and supplies
 * another. Each get call resolves both providers, calls the module and rejects null.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.ixberix.migrant.trust_crypto_base.network.CryptoOkHttpClientInitializer;

public final class TrustCryptoBaseModule_ProvideEsiaGostOkHttpClientFactory implements Factory<OkHttpClient> {
  private final TrustCryptoBaseModule module;

  private final Provider<OkHttpClient> esiaClientProvider;

  /**
   * Provides the CryptoOkHttpClientInitializer passed as the second argument to the module method.
   */
  private final Provider<CryptoOkHttpClientInitializer> gostOkHttpClientInitializerProvider;

  public TrustCryptoBaseModule_ProvideEsiaGostOkHttpClientFactory(TrustCryptoBaseModule module,
      Provider<OkHttpClient> esiaClientProvider,
      Provider<CryptoOkHttpClientInitializer> gostOkHttpClientInitializerProvider) {
    this.module = module;
    this.esiaClientProvider = esiaClientProvider;
    this.gostOkHttpClientInitializerProvider = gostOkHttpClientInitializerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The input client is resolved first and the initializer second. The module method runs only
    // if both providers return.
    return provideEsiaGostOkHttpClient(module, esiaClientProvider.get(), gostOkHttpClientInitializerProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideEsiaGostOkHttpClientFactory create(
      TrustCryptoBaseModule module, Provider<OkHttpClient> esiaClientProvider,
      Provider<CryptoOkHttpClientInitializer> gostOkHttpClientInitializerProvider) {
    return new TrustCryptoBaseModule_ProvideEsiaGostOkHttpClientFactory(module, esiaClientProvider, gostOkHttpClientInitializerProvider);
  }

  public static OkHttpClient provideEsiaGostOkHttpClient(TrustCryptoBaseModule instance,
      OkHttpClient esiaClient, CryptoOkHttpClientInitializer gostOkHttpClientInitializer) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null, so a null
    // client is never handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideEsiaGostOkHttpClient(esiaClient, gostOkHttpClientInitializer));
  }
}
