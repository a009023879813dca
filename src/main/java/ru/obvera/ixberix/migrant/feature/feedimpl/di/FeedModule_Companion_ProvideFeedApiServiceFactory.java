/*
 * Dagger factory for FeedApiService. get() resolves the Retrofit instance and hands it to the
 * companion's provide method, and checkNotNullFromProvides rejects a null result. create() builds
 * the factory from a provider, and the static method serves callers that already hold a Retrofit.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService;

/**
 * Builds FeedApiService from the EPGU Retrofit on every get(); the component applies @Reusable.
 */
public final class FeedModule_Companion_ProvideFeedApiServiceFactory implements Factory<FeedApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public FeedModule_Companion_ProvideFeedApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedApiService get() {
    // Retrofit is fetched from the provider at call time, so constructing this factory creates no
    // network objects.
    return provideFeedApiService(retrofitProvider.get());
  }

  public static FeedModule_Companion_ProvideFeedApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new FeedModule_Companion_ProvideFeedApiServiceFactory(retrofitProvider);
  }

  public static FeedApiService provideFeedApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(FeedModule.Companion.provideFeedApiService(retrofit));
  }
}
