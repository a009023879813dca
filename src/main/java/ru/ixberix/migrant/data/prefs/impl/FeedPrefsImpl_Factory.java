/*
 * Produces FeedPrefsImpl instances from a default PrefsDataStore provider. get() resolves that
 * provider and calls newInstance, which constructs the prefs object around the store.
 */
package ru.ixberix.migrant.data.prefs.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class FeedPrefsImpl_Factory implements Factory<FeedPrefsImpl> {
  private final Provider<PrefsDataStore> defaultStoreProvider;

  public FeedPrefsImpl_Factory(Provider<PrefsDataStore> defaultStoreProvider) {
    this.defaultStoreProvider = defaultStoreProvider;
  }

  @Override
  public FeedPrefsImpl get() {
    return newInstance(defaultStoreProvider.get());
  }

  public static FeedPrefsImpl_Factory create(Provider<PrefsDataStore> defaultStoreProvider) {
    return new FeedPrefsImpl_Factory(defaultStoreProvider);
  }

  /**
   * newInstance never touches the provider, so callers that already hold a store can build
   * FeedPrefsImpl with it directly.
   */
  public static FeedPrefsImpl newInstance(PrefsDataStore defaultStore) {
    return new FeedPrefsImpl(defaultStore);
  }
}
