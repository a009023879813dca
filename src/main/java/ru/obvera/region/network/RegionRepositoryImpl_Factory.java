/*
 * Builds a RegionRepositoryImpl around the RegionApiService taken from the stored provider. The
 * constructor and create only hold the provider. Each get asks it for a service and returns a new
 * repository, while newInstance skips the provider.
 */
package ru.obvera.region.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionRepositoryImpl_Factory implements Factory<RegionRepositoryImpl> {
  private final Provider<RegionApiService> regionApiServiceProvider;

  public RegionRepositoryImpl_Factory(Provider<RegionApiService> regionApiServiceProvider) {
    this.regionApiServiceProvider = regionApiServiceProvider;
  }

  @Override
  public RegionRepositoryImpl get() {
    return newInstance(regionApiServiceProvider.get());
  }

  public static RegionRepositoryImpl_Factory create(
      Provider<RegionApiService> regionApiServiceProvider) {
    return new RegionRepositoryImpl_Factory(regionApiServiceProvider);
  }

  public static RegionRepositoryImpl newInstance(RegionApiService regionApiService) {
    return new RegionRepositoryImpl(regionApiService);
  }
}
