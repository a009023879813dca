/*
 * Builds PendingNavigationManager from a Navigator and a Session, held in the providers
 * navigatorProvider and authManagerProvider. get() resolves both each time and calls newInstance,
 * so every call yields a new manager. create() is how a component wires the providers.
 */
package ru.ixberix.migrant.core.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.auth.Session;

public final class PendingNavigationManager_Factory implements Factory<PendingNavigationManager> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<Session> authManagerProvider;

  public PendingNavigationManager_Factory(Provider<Navigator> navigatorProvider,
      Provider<Session> authManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public PendingNavigationManager get() {
    // authManagerProvider supplies the Session argument, which the constructor receives as
    // authManager.
    return newInstance(navigatorProvider.get(), authManagerProvider.get());
  }

  public static PendingNavigationManager_Factory create(Provider<Navigator> navigatorProvider,
      Provider<Session> authManagerProvider) {
    return new PendingNavigationManager_Factory(navigatorProvider, authManagerProvider);
  }

  public static PendingNavigationManager newInstance(Navigator navigator, Session authManager) {
    return new PendingNavigationManager(navigator, authManager);
  }
}
