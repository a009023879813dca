/*
 * Supplies FeedFilterPrefsImpl through Dagger's Factory contract. The factory holds a provider for
 * the default PrefsDataStore and, on each get(), passes a newly obtained store into newInstance.
 */
package ru.ixberix.migrant.data.prefs.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class FeedFilterPrefsImpl_Factory implements Factory<FeedFilterPrefsImpl> {
  private final Provider<PrefsDataStore> defaultStoreProvider;

  public FeedFilterPrefsImpl_Factory(Provider<PrefsDataStore> defaultStoreProvider) {
    this.defaultStoreProvider = defaultStoreProvider;
  }

  @Override
  public FeedFilterPrefsImpl get() {
    return newInstance(defaultStoreProvider.get());
  }

  /**
   * create() only wraps the provider without resolving it, so the store is first requested when
   * get() runs.
   */
  public static FeedFilterPrefsImpl_Factory create(Provider<PrefsDataStore> defaultStoreProvider) {
    return new FeedFilterPrefsImpl_Factory(defaultStoreProvider);
  }

  public static FeedFilterPrefsImpl newInstance(PrefsDataStore defaultStore) {
    return new FeedFilterPrefsImpl(defaultStore);
  }
}
