/*
 * Builds the RawCryptoAuthHttpRequestApi from six dependencies: an OkHttpClient.Builder, a
 * CryptoOkHttpClientInitializer, NetworkPrefs, a TcbInitStatusProvider, DevPrefs and a
 * GostTogglesConfig. get takes one value from each provider in that fixed order. It passes them to
 * the static provideCryptoRawHttpRequestApi, which forwards them to
 * AuthFeatureModule.Companion.provideCryptoRawHttpRequestApi and rejects a null result. The
 * constructor and create take the providers in the same order as the module parameters, so adding
 * or reordering a dependency means changing all four signatures together.
 */
package ru.ixberix.migrant.feature.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider;
import ru.ixberix.migrant.trust_crypto_base.di.RawCryptoAuthHttpRequestApi;
import ru.ixberix.migrant.trust_crypto_base.network.CryptoOkHttpClientInitializer;
import ru.ixberix.migrant.trust_crypto_base.network.GostTogglesConfig;

public final class AuthFeatureModule_Companion_ProvideCryptoRawHttpRequestApiFactory implements Factory<RawCryptoAuthHttpRequestApi> {
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private final Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider;

  private final Provider<NetworkPrefs> prefsProvider;

  /**
   * Holds a Provider of TcbInitStatusProvider; calling get on it returns the status object that
   * the module receives as initStatusProvider.
   */
  private final Provider<TcbInitStatusProvider> tcbInitStatusProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  private final Provider<GostTogglesConfig> gostTogglesConfigProvider;

  public AuthFeatureModule_Companion_ProvideCryptoRawHttpRequestApiFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider,
      Provider<NetworkPrefs> prefsProvider, Provider<TcbInitStatusProvider> tcbInitStatusProvider,
      Provider<DevPrefs> devPrefsProvider,
      Provider<GostTogglesConfig> gostTogglesConfigProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.cryptoOkHttpClientInitializerProvider = cryptoOkHttpClientInitializerProvider;
    this.prefsProvider = prefsProvider;
    this.tcbInitStatusProvider = tcbInitStatusProvider;
    this.devPrefsProvider = devPrefsProvider;
    this.gostTogglesConfigProvider = gostTogglesConfigProvider;
  }

  @Override
  public RawCryptoAuthHttpRequestApi get() {
    // Providers run left to right, and if one throws, the later ones are not queried and no API
    // object is produced. Nothing is cached, so each call reaches the module again.
    return provideCryptoRawHttpRequestApi(okHttpClientBuilderProvider.get(), cryptoOkHttpClientInitializerProvider.get(), prefsProvider.get(), tcbInitStatusProvider.get(), devPrefsProvider.get(), gostTogglesConfigProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideCryptoRawHttpRequestApiFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<CryptoOkHttpClientInitializer> cryptoOkHttpClientInitializerProvider,
      Provider<NetworkPrefs> prefsProvider, Provider<TcbInitStatusProvider> tcbInitStatusProvider,
      Provider<DevPrefs> devPrefsProvider,
      Provider<GostTogglesConfig> gostTogglesConfigProvider) {
    return new AuthFeatureModule_Companion_ProvideCryptoRawHttpRequestApiFactory(okHttpClientBuilderProvider, cryptoOkHttpClientInitializerProvider, prefsProvider, tcbInitStatusProvider, devPrefsProvider, gostTogglesConfigProvider);
  }

  public static RawCryptoAuthHttpRequestApi provideCryptoRawHttpRequestApi(
      OkHttpClient.Builder okHttpClientBuilder, CryptoOkHttpClientInitializer cryptoOkHttpClientInitializer,
      NetworkPrefs networkPrefs, TcbInitStatusProvider initStatusProvider, DevPrefs devPrefs,
      GostTogglesConfig gostTogglesConfig) {
    // The module parameter names differ from the field names (networkPrefs for prefsProvider,
    // initStatusProvider for tcbInitStatusProvider), but the positions line up one for one.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideCryptoRawHttpRequestApi(okHttpClientBuilder, cryptoOkHttpClientInitializer, networkPrefs, initStatusProvider, devPrefs, gostTogglesConfig));
  }
}
