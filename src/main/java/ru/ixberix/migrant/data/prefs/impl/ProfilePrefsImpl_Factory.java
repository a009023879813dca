/*
 * Produces ProfilePrefsImpl objects backed by the default PrefsDataStore. get() pulls a store from
 * the held provider and forwards it to newInstance, which runs the constructor.
 */
package ru.ixberix.migrant.data.prefs.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class ProfilePrefsImpl_Factory implements Factory<ProfilePrefsImpl> {
  private final Provider<PrefsDataStore> defaultStoreProvider;

  public ProfilePrefsImpl_Factory(Provider<PrefsDataStore> defaultStoreProvider) {
    this.defaultStoreProvider = defaultStoreProvider;
  }

  @Override
  public ProfilePrefsImpl get() {
    return newInstance(defaultStoreProvider.get());
  }

  /**
   * create() stores the provider as given and does not resolve it, so the store is first requested
   * when get() is called.
   */
  public static ProfilePrefsImpl_Factory create(Provider<PrefsDataStore> defaultStoreProvider) {
    return new ProfilePrefsImpl_Factory(defaultStoreProvider);
  }

  public static ProfilePrefsImpl newInstance(PrefsDataStore defaultStore) {
    return new ProfilePrefsImpl(defaultStore);
  }
}
