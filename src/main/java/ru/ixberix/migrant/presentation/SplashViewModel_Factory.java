/*
 * Supplies SplashViewModel objects to dependency injection from five providers: base dependencies,
 * auth prefs, the main activity router, the disclaimer interactor and feed prefs. The providers
 * are captured once, by the constructor or by create, and are read only when get runs. Each get
 * call reads every provider once, in the order of newInstance's parameters. It then builds a new
 * SplashViewModel through newInstance, which callers that already hold the five values can also
 * use directly.
 */
package ru.ixberix.migrant.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.disclaimers.domain.interactors.DisclaimerInteractor;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.FeedPrefs;
import ru.ixberix.migrant.navigation.MainActivityRouter;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<MainActivityRouter> routerProvider;

  private final Provider<DisclaimerInteractor> disclaimerInteractorProvider;

  private final Provider<FeedPrefs> feedPrefsProvider;

  public SplashViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<MainActivityRouter> routerProvider,
      Provider<DisclaimerInteractor> disclaimerInteractorProvider,
      Provider<FeedPrefs> feedPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.routerProvider = routerProvider;
    this.disclaimerInteractorProvider = disclaimerInteractorProvider;
    this.feedPrefsProvider = feedPrefsProvider;
  }

  @Override
  public SplashViewModel get() {
    // The five provider calls run left to right before the constructor; each get makes a separate
    // SplashViewModel, even when the providers return shared objects.
    return newInstance(baseDependenciesProvider.get(), authPrefsProvider.get(), routerProvider.get(), disclaimerInteractorProvider.get(), feedPrefsProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<AuthPrefs> authPrefsProvider,
      Provider<MainActivityRouter> routerProvider,
      Provider<DisclaimerInteractor> disclaimerInteractorProvider,
      Provider<FeedPrefs> feedPrefsProvider) {
    return new SplashViewModel_Factory(baseDependenciesProvider, authPrefsProvider, routerProvider, disclaimerInteractorProvider, feedPrefsProvider);
  }

  /**
   * Passes the five values by position to SplashViewModel's constructor without checking them, so
   * null inputs reach the constructor unchanged.
   */
  public static SplashViewModel newInstance(BaseDependencies baseDependencies,
      AuthPrefs authPrefs, MainActivityRouter router, DisclaimerInteractor disclaimerInteractor,
      FeedPrefs feedPrefs) {
    return new SplashViewModel(baseDependencies, authPrefs, router, disclaimerInteractor, feedPrefs);
  }
}
