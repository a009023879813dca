/*
 * Supplies Session for Dagger. get resolves four dependencies on every call, the auth and profile
 * preferences plus the session and user event producers, and hands them to
 * AuthDataModule.Companion.provideSession through the static provideSession. The factory stores
 * only the four providers and caches no Session itself; create builds a factory from the same
 * providers in the same order.
 */
package ru.ixberix.migrant.data.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.events.SessionEventsProducer;
import ru.ixberix.migrant.data.events.UserEventsProducer;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;

public final class AuthDataModule_Companion_ProvideSessionFactory implements Factory<Session> {
  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<SessionEventsProducer> sessionEventsProducerProvider;

  private final Provider<UserEventsProducer> userEventsProducerProvider;

  /**
   * Constructor parameter order matches the argument order of provideSession, and get passes the
   * resolved values in that order.
   */
  public AuthDataModule_Companion_ProvideSessionFactory(Provider<AuthPrefs> authPrefsProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<SessionEventsProducer> sessionEventsProducerProvider,
      Provider<UserEventsProducer> userEventsProducerProvider) {
    this.authPrefsProvider = authPrefsProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.sessionEventsProducerProvider = sessionEventsProducerProvider;
    this.userEventsProducerProvider = userEventsProducerProvider;
  }

  @Override
  public Session get() {
    return provideSession(authPrefsProvider.get(), profilePrefsProvider.get(), sessionEventsProducerProvider.get(), userEventsProducerProvider.get());
  }

  public static AuthDataModule_Companion_ProvideSessionFactory create(
      Provider<AuthPrefs> authPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<SessionEventsProducer> sessionEventsProducerProvider,
      Provider<UserEventsProducer> userEventsProducerProvider) {
    return new AuthDataModule_Companion_ProvideSessionFactory(authPrefsProvider, profilePrefsProvider, sessionEventsProducerProvider, userEventsProducerProvider);
  }

  public static Session provideSession(AuthPrefs authPrefs, ProfilePrefs profilePrefs,
      SessionEventsProducer sessionEventsProducer, UserEventsProducer userEventsProducer) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // consumers of Session never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(AuthDataModule.Companion.provideSession(authPrefs, profilePrefs, sessionEventsProducer, userEventsProducer));
  }
}
