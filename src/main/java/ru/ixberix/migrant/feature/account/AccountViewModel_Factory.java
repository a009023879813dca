/*
 * Builds AccountViewModel objects for Dagger from a BaseDependencies provider and a Session
 * provider. The get method resolves both and hands them to newInstance, which calls the view model
 * constructor.
 */
package ru.ixberix.migrant.feature.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.auth.Session;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<Session> sessionProvider;

  public AccountViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<Session> sessionProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AccountViewModel get() {
    // Each call resolves the providers again and returns a new view model. The base dependencies
    // come first and the session second, matching the constructor.
    return newInstance(baseDependenciesProvider.get(), sessionProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<Session> sessionProvider) {
    return new AccountViewModel_Factory(baseDependenciesProvider, sessionProvider);
  }

  public static AccountViewModel newInstance(BaseDependencies baseDependencies, Session session) {
    return new AccountViewModel(baseDependencies, session);
  }
}
