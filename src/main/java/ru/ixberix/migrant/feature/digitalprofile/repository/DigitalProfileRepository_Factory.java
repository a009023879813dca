/*
 * Builds a DigitalProfileRepository for Dagger from a DigitalProfileRestApi taken from its
 * provider. create wraps the provider, and newInstance calls the repository constructor directly.
 */
package ru.ixberix.migrant.feature.digitalprofile.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.digitalprofile.network.DigitalProfileRestApi;

public final class DigitalProfileRepository_Factory implements Factory<DigitalProfileRepository> {
  private final Provider<DigitalProfileRestApi> digitalProfileApiServiceProvider;

  public DigitalProfileRepository_Factory(
      Provider<DigitalProfileRestApi> digitalProfileApiServiceProvider) {
    this.digitalProfileApiServiceProvider = digitalProfileApiServiceProvider;
  }

  @Override
  public DigitalProfileRepository get() {
    // The API provider is read on every get, and the repository itself is not cached. Whether the
    // repositories share one API object depends on how that provider is scoped.
    return newInstance(digitalProfileApiServiceProvider.get());
  }

  public static DigitalProfileRepository_Factory create(
      Provider<DigitalProfileRestApi> digitalProfileApiServiceProvider) {
    return new DigitalProfileRepository_Factory(digitalProfileApiServiceProvider);
  }

  public static DigitalProfileRepository newInstance(
      DigitalProfileRestApi digitalProfileApiService) {
    return new DigitalProfileRepository(digitalProfileApiService);
  }
}
