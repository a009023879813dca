/*
 * Builds AnalyticPrefsImpl objects through Dagger's Factory interface. The factory keeps one
 * PrefsDataStore provider, and each get() call takes a store from it and passes that store to
 * newInstance, which runs the constructor.
 */
package ru.ixberix.migrant.data.prefs.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class AnalyticPrefsImpl_Factory implements Factory<AnalyticPrefsImpl> {
  private final Provider<PrefsDataStore> dataStoreProvider;

  public AnalyticPrefsImpl_Factory(Provider<PrefsDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AnalyticPrefsImpl get() {
    // The provider is queried again on every call, so whether successive instances share one store
    // depends on how that provider is bound.
    return newInstance(dataStoreProvider.get());
  }

  public static AnalyticPrefsImpl_Factory create(Provider<PrefsDataStore> dataStoreProvider) {
    return new AnalyticPrefsImpl_Factory(dataStoreProvider);
  }

  public static AnalyticPrefsImpl newInstance(PrefsDataStore dataStore) {
    return new AnalyticPrefsImpl(dataStore);
  }
}
