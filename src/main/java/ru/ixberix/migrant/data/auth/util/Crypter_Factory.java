/*
 * Supplies Crypter objects through Dagger: get pulls an AuthPrefs from the injected provider on
 * each call and passes it to newInstance, so every call builds a new Crypter.
 */
package ru.ixberix.migrant.data.auth.util;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.AuthPrefs;

public final class Crypter_Factory implements Factory<Crypter> {
  private final Provider<AuthPrefs> authPrefsProvider;

  public Crypter_Factory(Provider<AuthPrefs> authPrefsProvider) {
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public Crypter get() {
    return newInstance(authPrefsProvider.get());
  }

  public static Crypter_Factory create(Provider<AuthPrefs> authPrefsProvider) {
    return new Crypter_Factory(authPrefsProvider);
  }

  /**
   * Lets a caller that already holds an AuthPrefs build a Crypter without going through a
   * provider.
   */
  public static Crypter newInstance(AuthPrefs authPrefs) {
    return new Crypter(authPrefs);
  }
}
