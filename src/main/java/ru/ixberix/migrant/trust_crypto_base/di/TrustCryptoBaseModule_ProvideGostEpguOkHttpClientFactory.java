/*
 * Produces an OkHttpClient from an existing OkHttpClient and a SecureOkHttpClientInitializer
 * through TrustCryptoBaseModule.provideGostEpguOkHttpClient. The factory both consumes and
 * supplies the type OkHttpClient, so the incoming client comes from a different binding than the
 * one this class fulfils. Each get call resolves both providers and null-checks the result.
 */
package ru.ixberix.migrant.trust_crypto_base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.ixberix.migrant.trust_crypto_base.SecureOkHttpClientInitializer;

public final class TrustCryptoBaseModule_ProvideGostEpguOkHttpClientFactory implements Factory<OkHttpClient> {
  private final TrustCryptoBaseModule module;

  private final Provider<OkHttpClient> epguOkHttpClientProvider;

  /**
   * Despite its name, this field holds a provider of SecureOkHttpClientInitializer, and that value
   * is the module method's second argument.
   */
  private final Provider<SecureOkHttpClientInitializer> trustCryptoSdkInitializerProvider;

  public TrustCryptoBaseModule_ProvideGostEpguOkHttpClientFactory(TrustCryptoBaseModule module,
      Provider<OkHttpClient> epguOkHttpClientProvider,
      Provider<SecureOkHttpClientInitializer> trustCryptoSdkInitializerProvider) {
    this.module = module;
    this.epguOkHttpClientProvider = epguOkHttpClientProvider;
    this.trustCryptoSdkInitializerProvider = trustCryptoSdkInitializerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The input client is resolved first and the initializer second. Failure of either provider
    // stops the call before the module runs.
    return provideGostEpguOkHttpClient(module, epguOkHttpClientProvider.get(), trustCryptoSdkInitializerProvider.get());
  }

  public static TrustCryptoBaseModule_ProvideGostEpguOkHttpClientFactory create(
      TrustCryptoBaseModule module, Provider<OkHttpClient> epguOkHttpClientProvider,
      Provider<SecureOkHttpClientInitializer> trustCryptoSdkInitializerProvider) {
    return new TrustCryptoBaseModule_ProvideGostEpguOkHttpClientFactory(module, epguOkHttpClientProvider, trustCryptoSdkInitializerProvider);
  }

  public static OkHttpClient provideGostEpguOkHttpClient(TrustCryptoBaseModule instance,
      OkHttpClient epguOkHttpClient,
      SecureOkHttpClientInitializer trustCryptoSdkInitializer) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so no null
    // client is injected.
    return Preconditions.checkNotNullFromProvides(instance.provideGostEpguOkHttpClient(epguOkHttpClient, trustCryptoSdkInitializer));
  }
}
