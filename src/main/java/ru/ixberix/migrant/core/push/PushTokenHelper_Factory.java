/*
 * Supplies PushTokenHelper objects to Dagger. On each get it pulls a token provider and token
 * prefs from its two providers and hands them to the constructor.
 */
package ru.ixberix.migrant.core.push;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.push.api.PushTokenProvider;
import ru.ixberix.migrant.core.push.internal.PushTokenPrefs;

public final class PushTokenHelper_Factory implements Factory<PushTokenHelper> {
  private final Provider<PushTokenProvider> tokenProvider;

  private final Provider<PushTokenPrefs> prefsProvider;

  public PushTokenHelper_Factory(Provider<PushTokenProvider> tokenProvider,
      Provider<PushTokenPrefs> prefsProvider) {
    this.tokenProvider = tokenProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PushTokenHelper get() {
    // Both providers are read on every call, so each get yields a fresh helper built from whatever
    // instances the providers return at that moment.
    return newInstance(tokenProvider.get(), prefsProvider.get());
  }

  public static PushTokenHelper_Factory create(Provider<PushTokenProvider> tokenProvider,
      Provider<PushTokenPrefs> prefsProvider) {
    return new PushTokenHelper_Factory(tokenProvider, prefsProvider);
  }

  public static PushTokenHelper newInstance(PushTokenProvider tokenProvider,
      PushTokenPrefs prefs) {
    return new PushTokenHelper(tokenProvider, prefs);
  }
}
