/*
 * Builds SnilsIntroViewModel instances from five providers: base dependencies, registration
 * router, language repository, registration interactor and top app bar router. get() pulls one
 * value from each provider and passes them in a fixed order to newInstance, which calls the view
 * model's constructor. create() is the static entry point that wraps the providers. Nothing is
 * cached, so each get() call yields a new view model.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsintro;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter;

public final class SnilsIntroViewModel_Factory implements Factory<SnilsIntroViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<RegistrationRouter> routerProvider;

  private final Provider<LanguageRepository> languageInteractorProvider;

  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  private final Provider<TopAppBarRouter> navBarRouterProvider;

  /**
   * Only stores the providers; none of them is asked for a value until get() runs.
   */
  public SnilsIntroViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<TopAppBarRouter> navBarRouterProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.registrationInteractorProvider = registrationInteractorProvider;
    this.navBarRouterProvider = navBarRouterProvider;
  }

  @Override
  public SnilsIntroViewModel get() {
    // Arguments follow the constructor's parameter order: baseDependencies, router,
    // languageInteractor, registrationInteractor, navBarRouter. Java evaluates them left to right,
    // and if any provider throws, no view model is built.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), languageInteractorProvider.get(), registrationInteractorProvider.get(), navBarRouterProvider.get());
  }

  public static SnilsIntroViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<TopAppBarRouter> navBarRouterProvider) {
    return new SnilsIntroViewModel_Factory(baseDependenciesProvider, routerProvider, languageInteractorProvider, registrationInteractorProvider, navBarRouterProvider);
  }

  /**
   * Static, so code that already holds the five values can build the view model without providers.
   * It only forwards to the constructor, and because all five parameter types differ, a misordered
   * call fails to compile.
   */
  public static SnilsIntroViewModel newInstance(BaseDependencies baseDependencies,
      RegistrationRouter router, LanguageRepository languageInteractor,
      RegistrationInteractor registrationInteractor, TopAppBarRouter navBarRouter) {
    return new SnilsIntroViewModel(baseDependencies, router, languageInteractor, registrationInteractor, navBarRouter);
  }
}
