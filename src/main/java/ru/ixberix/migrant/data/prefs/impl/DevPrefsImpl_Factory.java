/*
 * Builds DevPrefsImpl for Dagger from a single PrefsDataStore provider named for persistent prefs.
 * get() takes a store from that provider and delegates to newInstance, which calls the
 * constructor.
 */
package ru.ixberix.migrant.data.prefs.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class DevPrefsImpl_Factory implements Factory<DevPrefsImpl> {
  private final Provider<PrefsDataStore> persistentPrefsProvider;

  public DevPrefsImpl_Factory(Provider<PrefsDataStore> persistentPrefsProvider) {
    this.persistentPrefsProvider = persistentPrefsProvider;
  }

  @Override
  public DevPrefsImpl get() {
    // No instance is kept here, so every call returns a fresh DevPrefsImpl over whatever store the
    // provider hands back.
    return newInstance(persistentPrefsProvider.get());
  }

  public static DevPrefsImpl_Factory create(Provider<PrefsDataStore> persistentPrefsProvider) {
    return new DevPrefsImpl_Factory(persistentPrefsProvider);
  }

  public static DevPrefsImpl newInstance(PrefsDataStore persistentPrefs) {
    return new DevPrefsImpl(persistentPrefs);
  }
}
