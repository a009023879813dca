/*
 * Builds SessionStorage for Dagger: get pulls an AuthPrefs from its provider on each call and
 * passes it to newInstance, which can also be called directly with any AuthPrefs.
 */
package ru.ixberix.migrant.data.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.AuthPrefs;

public final class SessionStorage_Factory implements Factory<SessionStorage> {
  private final Provider<AuthPrefs> authPrefsProvider;

  public SessionStorage_Factory(Provider<AuthPrefs> authPrefsProvider) {
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public SessionStorage get() {
    return newInstance(authPrefsProvider.get());
  }

  public static SessionStorage_Factory create(Provider<AuthPrefs> authPrefsProvider) {
    return new SessionStorage_Factory(authPrefsProvider);
  }

  public static SessionStorage newInstance(AuthPrefs authPrefs) {
    return new SessionStorage(authPrefs);
  }
}
