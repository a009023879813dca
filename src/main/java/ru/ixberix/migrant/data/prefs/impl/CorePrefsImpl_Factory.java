/*
 * Creates CorePrefsImpl from two separate PrefsDataStore providers, one named default and one
 * named persistent. get() resolves both providers and feeds them to the constructor through
 * newInstance.
 */
package ru.ixberix.migrant.data.prefs.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.internal.PrefsDataStore;

public final class CorePrefsImpl_Factory implements Factory<CorePrefsImpl> {
  /**
   * Both provider fields have the same type, so only their position tells them apart. Swapping the
   * two arguments in create() or the constructor still compiles, but CorePrefsImpl then receives
   * the stores the wrong way round.
   */
  private final Provider<PrefsDataStore> defaultStoreProvider;

  private final Provider<PrefsDataStore> persistentStoreProvider;

  public CorePrefsImpl_Factory(Provider<PrefsDataStore> defaultStoreProvider,
      Provider<PrefsDataStore> persistentStoreProvider) {
    this.defaultStoreProvider = defaultStoreProvider;
    this.persistentStoreProvider = persistentStoreProvider;
  }

  @Override
  public CorePrefsImpl get() {
    // The default store goes first and the persistent store second, the same order as
    // newInstance's parameters.
    return newInstance(defaultStoreProvider.get(), persistentStoreProvider.get());
  }

  public static CorePrefsImpl_Factory create(Provider<PrefsDataStore> defaultStoreProvider,
      Provider<PrefsDataStore> persistentStoreProvider) {
    return new CorePrefsImpl_Factory(defaultStoreProvider, persistentStoreProvider);
  }

  public static CorePrefsImpl newInstance(PrefsDataStore defaultStore,
      PrefsDataStore persistentStore) {
    return new CorePrefsImpl(defaultStore, persistentStore);
  }
}
