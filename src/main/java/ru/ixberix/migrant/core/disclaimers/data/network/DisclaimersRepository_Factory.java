/*
 * Builds DisclaimersRepository objects for Dagger: get() asks the held Provider for a
 * DisclaimerRestApi and hands it to newInstance(), which calls the repository constructor.
 */
package ru.ixberix.migrant.core.disclaimers.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@linkplain Factory factory} for creating
 * {@linkplain DisclaimersRepository} instances.
 */
public final class DisclaimersRepository_Factory implements Factory<DisclaimersRepository> {
  private final Provider<DisclaimerRestApi> disclaimersRestApiProvider;

  public DisclaimersRepository_Factory(
      Provider<DisclaimerRestApi> disclaimersRestApiProvider) {
    this.disclaimersRestApiProvider = disclaimersRestApiProvider;
  }

  @Override
  public DisclaimersRepository get() {
    // The provider is consulted on every get(), so whether repositories share one API object
    // depends on that provider's scoping, not on this factory.
    return newInstance(disclaimersRestApiProvider.get());
  }

  public static DisclaimersRepository_Factory create(
      Provider<DisclaimerRestApi> disclaimersRestApiProvider) {
    return new DisclaimersRepository_Factory(disclaimersRestApiProvider);
  }

  public static DisclaimersRepository newInstance(DisclaimerRestApi disclaimersRestApi) {
    return new DisclaimersRepository(disclaimersRestApi);
  }
}
