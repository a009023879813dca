/*
 * Builds CaptchaViewModel from five dependencies: BaseDependencies, a CaptchaRouter, a
 * LanguageRepository, a CaptchaInteractor and a TopAppBarRouter. Each dependency is held as a
 * Provider and resolved only when get() runs, so every call yields a new view model with freshly
 * requested values. create() stores the providers, and newInstance() is the single call site of
 * the view model constructor.
 */
package ru.ixberix.migrant.feature.captcha.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.CaptchaRouter;
import ru.ixberix.migrant.feature.captcha.domain.interactor.CaptchaInteractor;

public final class CaptchaViewModel_Factory implements Factory<CaptchaViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<CaptchaRouter> routerProvider;

  /**
   * This field holds a LanguageRepository provider whatever its name says; its value becomes the
   * constructor's third argument, languageInteractor.
   */
  private final Provider<LanguageRepository> languageInteractorProvider;

  private final Provider<CaptchaInteractor> interactorProvider;

  /**
   * Its value reaches the constructor as navBarRouter, the fifth and last argument.
   */
  private final Provider<TopAppBarRouter> navBarRouterProvider;

  public CaptchaViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<CaptchaRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<CaptchaInteractor> interactorProvider,
      Provider<TopAppBarRouter> navBarRouterProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.interactorProvider = interactorProvider;
    this.navBarRouterProvider = navBarRouterProvider;
  }

  @Override
  public CaptchaViewModel get() {
    // The providers are resolved left to right in constructor order, so any provider with side
    // effects runs in that sequence: base dependencies, router, language repository, interactor,
    // top-bar router.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), languageInteractorProvider.get(), interactorProvider.get(), navBarRouterProvider.get());
  }

  public static CaptchaViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<CaptchaRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<CaptchaInteractor> interactorProvider,
      Provider<TopAppBarRouter> navBarRouterProvider) {
    return new CaptchaViewModel_Factory(baseDependenciesProvider, routerProvider, languageInteractorProvider, interactorProvider, navBarRouterProvider);
  }

  /**
   * Parameter order here must track CaptchaViewModel's constructor exactly, since get() relies on
   * newInstance() to forward each value to its matching position.
   */
  public static CaptchaViewModel newInstance(BaseDependencies baseDependencies, CaptchaRouter router,
      LanguageRepository languageInteractor, CaptchaInteractor interactor,
      TopAppBarRouter navBarRouter) {
    return new CaptchaViewModel(baseDependencies, router, languageInteractor, interactor, navBarRouter);
  }
}
