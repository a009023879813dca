/*
 * Dagger factory for ServicesRepositoryImpl. get asks the provider for a ServicesApi and hands it
 * to the constructor, while newInstance builds a repository from an API the caller already has.
 */
package ru.ixberix.migrant.feature.services.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServicesRepositoryImpl_Factory implements Factory<ServicesRepositoryImpl> {
  private final Provider<ServicesApi> servicesApiServiceProvider;

  public ServicesRepositoryImpl_Factory(Provider<ServicesApi> servicesApiServiceProvider) {
    this.servicesApiServiceProvider = servicesApiServiceProvider;
  }

  @Override
  public ServicesRepositoryImpl get() {
    // Each get constructs a new repository from whatever ServicesApi the provider returns at that
    // moment.
    return newInstance(servicesApiServiceProvider.get());
  }

  public static ServicesRepositoryImpl_Factory create(
      Provider<ServicesApi> servicesApiServiceProvider) {
    return new ServicesRepositoryImpl_Factory(servicesApiServiceProvider);
  }

  public static ServicesRepositoryImpl newInstance(ServicesApi servicesApiService) {
    return new ServicesRepositoryImpl(servicesApiService);
  }
}
