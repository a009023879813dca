/*
 * Turns the Retrofit instance from its provider into a RegionApiService by calling
 * RegionModule.Companion.provideRegionApiService. The factory keeps only the Retrofit provider and
 * reads it on each get, so every get calls the module method again.
 */
package ru.obvera.region.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.obvera.region.network.RegionApiService;

public final class RegionModule_Companion_ProvideRegionApiServiceFactory implements Factory<RegionApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public RegionModule_Companion_ProvideRegionApiServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegionApiService get() {
    return provideRegionApiService(retrofitProvider.get());
  }

  public static RegionModule_Companion_ProvideRegionApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RegionModule_Companion_ProvideRegionApiServiceFactory(retrofitProvider);
  }

  public static RegionApiService provideRegionApiService(Retrofit retrofit) {
    // Throws if the module method returns null instead of a service.
    return Preconditions.checkNotNullFromProvides(RegionModule.Companion.provideRegionApiService(retrofit));
  }
}
