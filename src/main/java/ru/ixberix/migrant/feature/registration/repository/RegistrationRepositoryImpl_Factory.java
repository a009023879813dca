/*
 * Supplies RegistrationRepositoryImpl instances to Dagger. The RegistrationRestApi provider is
 * kept from construction, and every get call pulls an API from it and hands it to newInstance.
 */
package ru.ixberix.migrant.feature.registration.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.registration.network.RegistrationRestApi;

public final class RegistrationRepositoryImpl_Factory implements Factory<RegistrationRepositoryImpl> {
  private final Provider<RegistrationRestApi> registrationRestApiProvider;

  public RegistrationRepositoryImpl_Factory(
      Provider<RegistrationRestApi> registrationRestApiProvider) {
    this.registrationRestApiProvider = registrationRestApiProvider;
  }

  @Override
  public RegistrationRepositoryImpl get() {
    // Nothing is cached here, so each call builds a new repository and any scoping of the result
    // must come from the caller.
    return newInstance(registrationRestApiProvider.get());
  }

  public static RegistrationRepositoryImpl_Factory create(
      Provider<RegistrationRestApi> registrationRestApiProvider) {
    return new RegistrationRepositoryImpl_Factory(registrationRestApiProvider);
  }

  public static RegistrationRepositoryImpl newInstance(RegistrationRestApi registrationRestApi) {
    return new RegistrationRepositoryImpl(registrationRestApi);
  }
}
