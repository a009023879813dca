/*
 * Supplies a Retrofit instance to Dagger by pulling an OkHttpClient, a Retrofit.Builder and
 * NetworkPrefs from three providers and passing them to
 * NetworkModule.Companion.provideEsiaRetrofit. The instance path, create followed by get, puts off
 * all three lookups until get runs. The static provideEsiaRetrofit does the same step with values
 * the caller already holds.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.ixberix.migrant.data.prefs.NetworkPrefs;

public final class NetworkModule_Companion_ProvideEsiaRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okhttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  public NetworkModule_Companion_ProvideEsiaRetrofitFactory(Provider<OkHttpClient> okhttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    this.okhttpClientProvider = okhttpClientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.networkPrefsProvider = networkPrefsProvider;
  }

  @Override
  public Retrofit get() {
    // Each call asks all three providers again and runs the module method again, so any caching is
    // left to whatever wraps this factory.
    return provideEsiaRetrofit(okhttpClientProvider.get(), retrofitBuilderProvider.get(), networkPrefsProvider.get());
  }

  public static NetworkModule_Companion_ProvideEsiaRetrofitFactory create(
      Provider<OkHttpClient> okhttpClientProvider, Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    return new NetworkModule_Companion_ProvideEsiaRetrofitFactory(okhttpClientProvider, retrofitBuilderProvider, networkPrefsProvider);
  }

  public static Retrofit provideEsiaRetrofit(OkHttpClient okhttpClient, Retrofit.Builder retrofitBuilder,
      NetworkPrefs networkPrefs) {
    // A null from the module method becomes an exception here, so it never enters the graph.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideEsiaRetrofit(okhttpClient, retrofitBuilder, networkPrefs));
  }
}
