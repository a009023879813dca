/*
 * Supplies AuthPrefsImpl objects by pairing a PrefsDataStore with an AppEnvironmentInfo. get()
 * resolves both providers on every call and hands the values to newInstance, while create() and
 * newInstance() let callers build the factory or an instance directly.
 */
package ru.ixberix.migrant.data.prefs.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;
import ru.ixberix.migrant.platform.AppEnvironmentInfo;

public final class AuthPrefsImpl_Factory implements Factory<AuthPrefsImpl> {
  private final Provider<PrefsDataStore> storeProvider;

  private final Provider<AppEnvironmentInfo> appEnvironmentInfoProvider;

  public AuthPrefsImpl_Factory(Provider<PrefsDataStore> storeProvider,
      Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
    this.storeProvider = storeProvider;
    this.appEnvironmentInfoProvider = appEnvironmentInfoProvider;
  }

  @Override
  public AuthPrefsImpl get() {
    // Java evaluates arguments left to right, so the store is fetched before the environment info,
    // matching the constructor's parameter order. Nothing is cached, so each call yields a new
    // AuthPrefsImpl.
    return newInstance(storeProvider.get(), appEnvironmentInfoProvider.get());
  }

  public static AuthPrefsImpl_Factory create(Provider<PrefsDataStore> storeProvider,
      Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
    return new AuthPrefsImpl_Factory(storeProvider, appEnvironmentInfoProvider);
  }

  public static AuthPrefsImpl newInstance(PrefsDataStore store,
      AppEnvironmentInfo appEnvironmentInfo) {
    return new AuthPrefsImpl(store, appEnvironmentInfo);
  }
}
