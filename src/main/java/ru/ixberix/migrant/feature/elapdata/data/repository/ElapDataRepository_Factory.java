/*
 * Dagger factory that builds an ElapDataRepository. The constructor and create() only store the
 * provider and do not resolve it. Each get() pulls a fresh ElapDataRestApi from that provider and
 * passes it to newInstance, so every call builds a new repository instead of reusing one.
 */
package ru.ixberix.migrant.feature.elapdata.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.elapdata.data.network.ElapDataRestApi;

public final class ElapDataRepository_Factory implements Factory<ElapDataRepository> {
  private final Provider<ElapDataRestApi> remoteApiServiceProvider;

  public ElapDataRepository_Factory(Provider<ElapDataRestApi> remoteApiServiceProvider) {
    this.remoteApiServiceProvider = remoteApiServiceProvider;
  }

  @Override
  public ElapDataRepository get() {
    return newInstance(remoteApiServiceProvider.get());
  }

  public static ElapDataRepository_Factory create(
      Provider<ElapDataRestApi> remoteApiServiceProvider) {
    return new ElapDataRepository_Factory(remoteApiServiceProvider);
  }

  public static ElapDataRepository newInstance(ElapDataRestApi remoteApiService) {
    return new ElapDataRepository(remoteApiService);
  }
}
