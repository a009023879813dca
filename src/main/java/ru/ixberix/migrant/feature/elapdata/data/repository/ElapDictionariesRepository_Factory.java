/*
 * Dagger factory for ElapDictionariesRepository. create() wraps the ElapDictionariesRestApi
 * provider without calling it. get() resolves the provider when it is called and hands the result
 * to newInstance, so each get() yields a separate repository. newInstance can also be called
 * directly with an API instance, without going through any provider.
 */
package ru.ixberix.migrant.feature.elapdata.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.elapdata.data.network.ElapDictionariesRestApi;

public final class ElapDictionariesRepository_Factory implements Factory<ElapDictionariesRepository> {
  private final Provider<ElapDictionariesRestApi> remoteApiServiceProvider;

  public ElapDictionariesRepository_Factory(
      Provider<ElapDictionariesRestApi> remoteApiServiceProvider) {
    this.remoteApiServiceProvider = remoteApiServiceProvider;
  }

  @Override
  public ElapDictionariesRepository get() {
    return newInstance(remoteApiServiceProvider.get());
  }

  public static ElapDictionariesRepository_Factory create(
      Provider<ElapDictionariesRestApi> remoteApiServiceProvider) {
    return new ElapDictionariesRepository_Factory(remoteApiServiceProvider);
  }

  public static ElapDictionariesRepository newInstance(ElapDictionariesRestApi remoteApiService) {
    return new ElapDictionariesRepository(remoteApiService);
  }
}
