/*
 * Produces an OkHttpClient from a builder and AuthPrefs through
 * NetworkModule.Companion.provideEpguNonAuthOkHttpClient. Both values are fetched from providers
 * only when get() is called, and a null result is refused.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.ixberix.migrant.data.prefs.AuthPrefs;

public final class NetworkModule_Companion_ProvideEpguNonAuthOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> okhttpBuilderProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public NetworkModule_Companion_ProvideEpguNonAuthOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okhttpBuilderProvider, Provider<AuthPrefs> authPrefsProvider) {
    this.okhttpBuilderProvider = okhttpBuilderProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder is fetched before AuthPrefs, and neither value is kept between calls.
    return provideEpguNonAuthOkHttpClient(okhttpBuilderProvider.get(), authPrefsProvider.get());
  }

  public static NetworkModule_Companion_ProvideEpguNonAuthOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okhttpBuilderProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    return new NetworkModule_Companion_ProvideEpguNonAuthOkHttpClientFactory(okhttpBuilderProvider, authPrefsProvider);
  }

  /**
   * The AuthPrefs argument is named authPrefsModel here and passed straight through; the non-null
   * check turns a null client into a NullPointerException.
   */
  public static OkHttpClient provideEpguNonAuthOkHttpClient(OkHttpClient.Builder okhttpBuilder,
      AuthPrefs authPrefsModel) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideEpguNonAuthOkHttpClient(okhttpBuilder, authPrefsModel));
  }
}
