/*
 * Dagger Factory that turns a Session into a SessionAuthenticator through
 * NetworkModule.Companion.provideSessionAuthenticator. The Session provider is stored at
 * construction and read only inside get. The Session is therefore resolved when an authenticator
 * is requested, not when the factory is built.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.network.session.SessionAuthenticator;
import ru.ixberix.migrant.data.auth.Session;

public final class NetworkModule_Companion_ProvideSessionAuthenticatorFactory implements Factory<SessionAuthenticator> {
  private final Provider<Session> sessionProvider;

  public NetworkModule_Companion_ProvideSessionAuthenticatorFactory(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SessionAuthenticator get() {
    return provideSessionAuthenticator(sessionProvider.get());
  }

  public static NetworkModule_Companion_ProvideSessionAuthenticatorFactory create(
      Provider<Session> sessionProvider) {
    return new NetworkModule_Companion_ProvideSessionAuthenticatorFactory(sessionProvider);
  }

  public static SessionAuthenticator provideSessionAuthenticator(Session session) {
    // A null result from the module becomes an exception.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideSessionAuthenticator(session));
  }
}
